package com.evmerel.draweasy.activities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun mergeOverlayBitmap(
    activity: SketchActivity,
    colorDrawableOne: Drawable?,
    colorDrawableTwo: Drawable?
) {
    // The overlay is set only when both drawables are non-null; the dialog steps below always run.
    colorDrawableOne?.let { drawableOne ->
        drawableOne.toBitmap(
            drawableOne.getIntrinsicWidth(),
            drawableOne.getIntrinsicHeight()
        ).let { bitmapOne ->
            colorDrawableTwo?.let { drawableTwo ->
                drawableTwo.toBitmap(
                    drawableOne.getIntrinsicWidth(),
                    drawableOne.getIntrinsicHeight()
                ).let { bitmapMerged ->
                    val resultBitmap =
                        Bitmap.createBitmap(
                            drawableOne.getIntrinsicWidth(),
                            drawableOne.getIntrinsicHeight(),
                            Bitmap.Config.ARGB_8888
                        )
                    // The result takes the first drawable's intrinsic size; the second was scaled
                    // to the same size so both layers align.
                    val canvas = Canvas(resultBitmap)
                    // The second drawable goes underneath the first one
                    canvas.drawBitmap(bitmapMerged, 0.0f, 0.0f, null)
                    canvas.drawBitmap(bitmapOne, 0.0f, 0.0f, null)
                    // ARGB_8888 keeps the alpha channel, so transparent areas of both layers
                    // survive.
                    activity.setOverlayBitmap(resultBitmap)
                }
            }
        }
    }
    // These calls touch views, so they run on the main thread.
    withContext(Dispatchers.Main) {
        activity.showProgressDialog()
        activity.getProcessingDialog()?.dismiss()
        activity.getSketchView()?.setImageBitmap(activity.getOriginalBitmap())
    }
}
