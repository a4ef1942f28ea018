/*
 * Shows the processed bitmap if non-null, then closes the loading dialog and re-enables export and
 * controls either way.
 */
package com.evmerel.draweasy.activities

import android.graphics.Bitmap
import com.evmerel.draweasy.R

internal suspend fun applyProcessedBitmap(bitmap: Bitmap?, activity: SketchActivity) {
    bitmap?.also { activity.getSketchView()?.setImageBitmap(it) }
    // An edge value of 80 becomes progress 30.
    activity.getBinding().edgeSeekBar.setProgress(activity.getEdgeValue().toInt() - 50)
    activity.getLoadingDialog()?.dismiss()
    activity.getBinding().imageStatusText.setText(activity.getString(R.string.imageReady))
    activity.setExportEnabled(true)
    activity.setControlsEnabled(true)
}
