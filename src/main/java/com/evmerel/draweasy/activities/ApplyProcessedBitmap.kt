package com.evmerel.draweasy.activities

import android.graphics.Bitmap
import com.evmerel.draweasy.R
import kotlin.jvm.internal.Ref

internal suspend fun applyProcessedBitmap(bitmapRef: Ref.ObjectRef<Bitmap?>, activity: SketchActivity) {
    // Unlike the preview path, the steps below run even without a bitmap.
    bitmapRef.element?.also { activity.getSketchView()?.setImageBitmap(it) }
    // Progress is the edge value less 50, so an edge value of 80 shows as 30.
    activity.getBinding().zoomSeekBar.setProgress(activity.getEdgeValue().toInt() - 50)
    activity.getLoadingDialog()?.dismiss()
    activity.getBinding().zoomText.setText(activity.getString(R.string.imageReady))
    activity.setExportEnabled(true)
    activity.setControlsEnabled(true)
}
