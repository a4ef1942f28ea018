package com.evmerel.draweasy.utils.sketchhelper

import android.graphics.Bitmap
import android.graphics.Color
import linedrawing.boxBlur
import linedrawing.grayLevels

/**
 * Tunes a line drawing (dark lines on white) and lifts it off its paper. Both calls read the
 * input only and return a new ARGB_8888 bitmap, so they are safe on background threads.
 */
object SketchFilterHelper {

    /**
     * edge (screens pass 50..150, 60 by default) scales how dark the strokes are, 50 leaving them
     * as they are; contrast (55..155, 65 by default) spreads the grey levels around the middle,
     * 55 leaving them as they are; noise (0..100) clears strokes fainter than 1.5 x noise out of
     * 255; sharpness (0..150) adds an unsharp mask, 0 leaving the strokes soft.
     */
    fun applySketchFilter(bitmap: Bitmap, edge: Int, contrast: Int, noise: Int, sharpness: Int): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val gray = grayLevels(bitmap)
        val blurred = if (sharpness > 0) boxBlur(gray, w, h, 1) else gray
        val amount = sharpness.coerceIn(0, 150) / 50f
        val edgeGain = edge.coerceIn(0, 150) / 50f
        val contrastGain = contrast.coerceIn(0, 155) / 55f
        val cutoff = noise.coerceIn(0, 100) * 1.5f
        val out = IntArray(gray.size) {
            val sharp = gray[it] + amount * (gray[it] - blurred[it])
            val ink = ((255 - sharp) * edgeGain).coerceIn(0f, 255f)
            val v = ((255 - ink - 128) * contrastGain + 128).toInt().coerceIn(0, 255)
            val grey = if (255 - v < cutoff) 255 else v
            Color.rgb(grey, grey, grey)
        }
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(out, 0, w, 0, 0, w, h) }
    }

    /**
     * The paper becomes transparent: each pixel turns to black ink as opaque as it is dark, so the
     * drawing looks the same over white and lets the camera picture show through elsewhere.
     */
    fun removeBackground(bitmap: Bitmap): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val gray = grayLevels(bitmap)
        val out = IntArray(gray.size) { Color.argb(255 - gray[it], 0, 0, 0) }
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(out, 0, w, 0, 0, w, h) }
    }
}
