package com.evmerel.draweasy.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A FrameLayout that always measures itself as a square.
 */
class SquareFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is passed for the height as well, so the height follows the width. A
        // 500px-wide slot yields 500×500.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
