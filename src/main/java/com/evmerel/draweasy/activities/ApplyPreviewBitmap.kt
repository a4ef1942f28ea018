/*
 * Shows a non-null preview bitmap, re-enables the controls and marks the image ready; a null
 * bitmap changes nothing.
 */
package com.evmerel.draweasy.activities

import android.graphics.Bitmap
import com.evmerel.draweasy.R

internal suspend fun applyPreviewBitmap(bitmap: Bitmap?, activity: SketchActivity) {
    bitmap?.also {
        activity.getSketchView()?.setImageBitmap(it)
        activity.setControlsEnabled(true)
        activity.getBinding().imageStatusText.setText(activity.getString(R.string.imageReady))
    }
}
