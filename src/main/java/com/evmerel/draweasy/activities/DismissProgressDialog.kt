package com.evmerel.draweasy.activities

// Yields null when there is no dialog to dismiss.
internal suspend fun dismissProgressDialog(activity: SketchActivity): Unit? =
    activity.getLoadingDialog()?.dismiss()
