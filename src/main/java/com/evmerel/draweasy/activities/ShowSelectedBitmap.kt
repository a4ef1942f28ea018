/*
 * Selects and shows the first bitmap in the list, then shows the filtered result.
 */
package com.evmerel.draweasy.activities

internal suspend fun showSelectedBitmap(activity: SketchActivity) {
    activity.setCurrentIndex(0)
    activity.getSketchView()?.setImageBitmap(activity.getBitmapList().get(activity.getCurrentIndex()))
    activity.showFilteredResult()
}
