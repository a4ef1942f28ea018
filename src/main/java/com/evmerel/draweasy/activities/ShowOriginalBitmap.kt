/*
 * Restores the original bitmap and closes any processing dialog.
 */
package com.evmerel.draweasy.activities

internal suspend fun showOriginalBitmap(activity: SketchActivity) {
    activity.getSketchView()?.setImageBitmap(activity.getOriginalBitmap())
    activity.getProcessingDialog()?.dismiss()
}
