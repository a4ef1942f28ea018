/*
 * Draws a background drawable under an image drawable into one ARGB_8888 bitmap the size of the
 * image, and stores it as the activity's overlay. Then, on the main thread, it shows the progress
 * dialog, dismisses the processing dialog and restores the original bitmap. If either drawable is
 * null, no overlay is stored, but the main-thread steps still run.
 */
package com.evmerel.draweasy.activities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun mergeOverlayBitmap(
    activity: SketchActivity,
    imageDrawable: Drawable?,
    backgroundDrawable: Drawable?
) {
    imageDrawable?.let { image ->
        image.toBitmap(
            image.getIntrinsicWidth(),
            image.getIntrinsicHeight()
        ).let { imageBitmap ->
            backgroundDrawable?.let { background ->
                background.toBitmap(
                    image.getIntrinsicWidth(),
                    image.getIntrinsicHeight()
                ).let { backgroundBitmap ->
                    val resultBitmap =
                        Bitmap.createBitmap(
                            image.getIntrinsicWidth(),
                            image.getIntrinsicHeight(),
                            Bitmap.Config.ARGB_8888
                        )
                    // The result takes the image's intrinsic size; the background was scaled to
                    // the same size so both layers align.
                    val canvas = Canvas(resultBitmap)
                    // The background goes underneath the image
                    canvas.drawBitmap(backgroundBitmap, 0.0f, 0.0f, null)
                    canvas.drawBitmap(imageBitmap, 0.0f, 0.0f, null)
                    activity.setOverlayBitmap(resultBitmap)
                }
            }
        }
    }
    // Views may only be touched on the main thread, so these steps switch to Dispatchers.Main
    // whatever context called this function.
    withContext(Dispatchers.Main) {
        activity.showProgressDialog()
        activity.getProcessingDialog()?.dismiss()
        activity.getSketchView()?.setImageBitmap(activity.getOriginalBitmap())
    }
}
