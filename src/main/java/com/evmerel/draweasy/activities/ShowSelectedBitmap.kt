package com.evmerel.draweasy.activities

import android.graphics.Bitmap

internal suspend fun showSelectedBitmap(activity: SketchActivity) {
    // Selection always restarts at index 0 before the view is updated.
    activity.setCurrentIndex(0)
    val imageView = activity.getSketchView()
    if (imageView != null) {
        imageView.setImageBitmap(activity.getBitmapList().get(activity.getCurrentIndex()) as Bitmap)
    }
    activity.showFilteredResult()
}
