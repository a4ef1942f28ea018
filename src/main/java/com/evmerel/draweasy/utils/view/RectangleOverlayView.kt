/*
 * Draws one filled, outlined rectangle whose position and size are set from outside. setRect
 * stores left, top, width and height and requests a repaint, reset zeroes them, and onDraw paints
 * the fill and then the border at those coordinates.
 */
package com.evmerel.draweasy.utils.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.evmerel.draweasy.R

class RectangleOverlayView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var left = 0f
    private var top = 0f
    private var width = 0f
    private var height = 0f
    private val strokePaint: Paint
    private val textPaint: TextPaint
    private val fillPaint: Paint

    init {
        strokePaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.overlayStroke)
            style = Paint.Style.STROKE
            strokeWidth = 4f
        }
        textPaint = TextPaint().apply {
            color = Color.BLACK
            textSize = 35f
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
        }
        fillPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.overlayFill)
            style = Paint.Style.FILL
            isAntiAlias = true
        }
    }

    fun reset() {
        left = 0f
        top = 0f
        width = 0f
        height = 0f
        // A stroke width of 0 is Android's hairline mode, so the border is then drawn one pixel
        // thin rather than 4 wide.
        strokePaint.strokeWidth = 0f
        invalidate()
    }

    fun redraw() {
        invalidate()
    }

    /**
     * For example, setRect(10, 20, 100, 50) covers (10, 20) to (110, 70) in this view's pixels.
     */
    fun setRect(left: Float, top: Float, width: Float, height: Float) {
        this.left = left
        this.top = top
        this.width = width
        this.height = height
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The fill is painted before the stroke so that the border stays visible on top of it.
        super.onDraw(canvas)
        // Draw the background rectangle with a solid color fill
        canvas.drawRect(left, top, left + width, top + height, fillPaint)
        // Draw the stroke border
        canvas.drawRect(left, top, left + width, top + height, strokePaint)
    }
}
