/*
 * Closes the processing dialog and restores the original bitmap in the sketch view.
 */
package com.evmerel.draweasy.activities

internal suspend fun closeDialogAndShowOriginal(activity: SketchActivity) {
    activity.getProcessingDialog()?.dismiss()
    activity.getSketchView()?.setImageBitmap(activity.getOriginalBitmap())
}
