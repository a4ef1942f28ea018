package com.evmerel.draweasy.activities

import android.graphics.Bitmap
import com.evmerel.draweasy.R
import kotlin.jvm.internal.Ref

internal suspend fun applyPreviewBitmap(bitmapRef: Ref.ObjectRef<Bitmap?>, activity: SketchActivity) {
    // Does nothing when no bitmap exists, so controls stay disabled.
    bitmapRef.element?.also {
        activity.getSketchView()?.setImageBitmap(it)
        activity.setControlsEnabled(true)
        activity.getBinding().zoomText.setText(activity.getString(R.string.imageReady))
    }
}
