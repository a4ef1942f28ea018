/*
 * Keeps the picture's on-screen bounds and a crop frame in the same view coordinates, dims
 * everything outside the frame and edits the frame from touch drags. Callers set the bounds and
 * then call resetCropArea, because the frame stays empty, and nothing is drawn or cropped, until
 * it is copied from the bounds. cropBitmap maps the frame back to source pixels by the ratio of
 * bitmap size to on-screen size.
 */
package com.evmerel.draweasy.utils.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The crop frame drawn over the picture being trimmed. The frame stays inside the picture's bounds on
 * screen; a drag near a corner resizes it, elsewhere inside it moves it.
 */
class CropOverlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val imageBounds = RectF()
    private val cropRect = RectF()
    private val maskPaint = Paint().apply { color = Color.argb(140, 0, 0, 0) }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 3f * resources.displayMetrics.density
    }
    /**
     * Sizes are given in dp and turned into pixels: at density 2 a corner is grabbed within 48 px,
     * and the frame never shrinks below 96 px a side.
     */
    private val touchSlop = 24f * resources.displayMetrics.density
    private val minSize = 48f * resources.displayMetrics.density
    /**
     * Holds the dragged corner's index from cornerAt, or -1 while the whole frame moves or no drag
     * runs. lastX and lastY hold the previous pointer position, from which each move's delta is
     * taken.
     */
    private var corner = -1
    private var lastX = 0f
    private var lastY = 0f

    fun setImageBounds(bounds: RectF) {
        imageBounds.set(bounds)
        invalidate()
    }

    fun resetCropArea() {
        cropRect.set(imageBounds)
        invalidate()
    }

    /** The part of [source] under the frame, or null when no picture bounds are known yet. */
    fun cropBitmap(source: Bitmap): Bitmap? {
        // An empty frame, as before resetCropArea, also gives null.
        if (imageBounds.width() <= 0f || imageBounds.height() <= 0f || cropRect.isEmpty) return null
        // Gives bitmap pixels per screen pixel: a 2000 px wide source shown 500 px wide gives sx
        // 4, so a frame 50 px right of the bounds' left edge and 100 px wide becomes left 200 and
        // width 400.
        val sx = source.width / imageBounds.width()
        val sy = source.height / imageBounds.height()
        val left = ((cropRect.left - imageBounds.left) * sx).roundToInt().coerceIn(0, source.width - 1)
        val top = ((cropRect.top - imageBounds.top) * sy).roundToInt().coerceIn(0, source.height - 1)
        // Width and height stay at least 1 and no larger than what remains right of left and below
        // top, so createBitmap never reads past the source.
        val width = (cropRect.width() * sx).roundToInt().coerceIn(1, source.width - left)
        val height = (cropRect.height() * sy).roundToInt().coerceIn(1, source.height - top)
        return Bitmap.createBitmap(source, left, top, width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (cropRect.isEmpty) return
        // Four bands dim the view: full-width strips above and below the frame, then left and
        // right strips limited to the frame's height, so no area is dimmed twice.
        canvas.drawRect(0f, 0f, width.toFloat(), cropRect.top, maskPaint)
        canvas.drawRect(0f, cropRect.bottom, width.toFloat(), height.toFloat(), maskPaint)
        canvas.drawRect(0f, cropRect.top, cropRect.left, cropRect.bottom, maskPaint)
        canvas.drawRect(cropRect.right, cropRect.top, width.toFloat(), cropRect.bottom, maskPaint)
        canvas.drawRect(cropRect, framePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                corner = cornerAt(event.x, event.y)
                // Returning false here leaves the rest of a gesture that starts away from the
                // frame to other views. The corner test comes first because its slop reaches
                // outside the frame.
                if (corner < 0 && !cropRect.contains(event.x, event.y)) return false
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - lastX
                val dy = event.y - lastY
                lastX = event.x
                lastY = event.y
                if (corner < 0) move(dx, dy) else resize(dx, dy)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> corner = -1
        }
        return true
    }

    /** 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, -1 none. */
    private fun cornerAt(x: Float, y: Float): Int {
        val left = abs(x - cropRect.left) < touchSlop
        val right = abs(x - cropRect.right) < touchSlop
        val top = abs(y - cropRect.top) < touchSlop
        val bottom = abs(y - cropRect.bottom) < touchSlop
        return when {
            left && top -> 0
            right && top -> 1
            left && bottom -> 2
            right && bottom -> 3
            else -> -1
        }
    }

    private fun move(dx: Float, dy: Float) {
        // The shift is clamped so no edge leaves the bounds: a frame whose left edge sits 10 px
        // inside the bounds can move at most 10 px left.
        val ox = dx.coerceIn(imageBounds.left - cropRect.left, imageBounds.right - cropRect.right)
        val oy = dy.coerceIn(imageBounds.top - cropRect.top, imageBounds.bottom - cropRect.bottom)
        cropRect.offset(ox, oy)
    }

    private fun resize(dx: Float, dy: Float) {
        // Corners 0 and 2 move the left edge and the others the right; corners 0 and 1 move the
        // top and the others the bottom. Each edge stays inside the bounds and at least minSize
        // from the opposite edge, so with minSize 96 and the right edge at 500, a left edge
        // dragged to 450 stops at 404.
        if (corner == 0 || corner == 2) {
            cropRect.left = (cropRect.left + dx).coerceIn(imageBounds.left, cropRect.right - minSize)
        } else {
            cropRect.right = (cropRect.right + dx).coerceIn(cropRect.left + minSize, imageBounds.right)
        }
        if (corner == 0 || corner == 1) {
            cropRect.top = (cropRect.top + dy).coerceIn(imageBounds.top, cropRect.bottom - minSize)
        } else {
            cropRect.bottom = (cropRect.bottom + dy).coerceIn(cropRect.top + minSize, imageBounds.bottom)
        }
    }
}
