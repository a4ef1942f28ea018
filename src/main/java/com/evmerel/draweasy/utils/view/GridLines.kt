/*
 * Draws the inner lines of a grid that splits a stored rectangle into equal cells. setDrawBounds
 * supplies the area and setGridSize the counts, and onDraw draws nothing until bounds are set.
 */
package com.evmerel.draweasy.utils.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.evmerel.draweasy.R

class GridLines(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private val gridPaint = Paint()
    private var columns = 0
    private var rows = 0
    private var bounds: RectF? = null

    init {
        gridPaint.strokeWidth = 1.5f
        gridPaint.color = ContextCompat.getColor(context!!, R.color.gridLine)
    }

    fun setGridSize(columns: Int, rows: Int) {
        this.columns = columns
        this.rows = rows
        invalidate()
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bounds = this.bounds
        if (bounds != null) {
            // Float width divided by an Int count: bounds 300 wide with 3 columns gives cellWidth
            // 100, so lines fall at left+100 and left+200.
            val cellWidth = bounds.width() / columns
            val cellHeight = bounds.height() / rows
            // Running from 1 to before columns draws columns-1 lines and skips the outer edges;
            // with 0 or 1 column the range is empty.
            for (i in 1 until columns) {
                canvas.drawLine(
                    bounds.left + i * cellWidth,
                    bounds.top,
                    bounds.left + i * cellWidth,
                    bounds.bottom,
                    gridPaint
                )
            }
            for (i in 1 until rows) {
                canvas.drawLine(
                    bounds.left,
                    bounds.top + i * cellHeight,
                    bounds.right,
                    bounds.top + i * cellHeight,
                    gridPaint
                )
            }
        }
    }

    fun setDrawBounds(bounds: RectF) {
        // Stores a copy, so later changes to the caller's RectF do not move the grid.
        this.bounds = RectF(bounds)
    }
}
