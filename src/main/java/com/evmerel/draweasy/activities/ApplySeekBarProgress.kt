package com.evmerel.draweasy.activities

import android.widget.SeekBar

internal suspend fun applySeekBarProgress(activity: SketchActivity, seekBar: SeekBar) {
    // Progress is offset by 50, so progress 0 gives edge 50 (the inverse of applyProcessedBitmap).
    activity.setEdgeValue(seekBar.getProgress() + 50.0f)
    activity.applyPreview()
}
