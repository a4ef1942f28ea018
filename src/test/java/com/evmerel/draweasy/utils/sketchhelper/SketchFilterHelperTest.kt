/*
 * Checks that each of the four sketch-filter settings pushes the output its own way, and that both
 * filter calls leave their input bitmap unchanged. Each test compares outputs that differ in one
 * setting from the defaults, after turning each output's red channel into one number.
 */
package com.evmerel.draweasy.utils.sketchhelper

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import linedrawing.ImageCacheManager
import linedrawing.photo
import linedrawing.pixels
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SketchFilterHelperTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a freshly made line drawing;
     * getOrThrow fails the test at once if none can be made.
     */
    private val lines = ImageCacheManager.create(RuntimeEnvironment.getApplication())!!.toLineDrawing(photo()).getOrThrow()

    private fun filtered(edge: Int = 60, contrast: Int = 65, noise: Int = 0, sharpness: Int = 0) =
        pixels(SketchFilterHelper.applySketchFilter(lines, edge, contrast, noise, sharpness)).map { Color.red(it) }

    /**
     * Each pixel adds its distance from white: 255 adds 0 and 20 adds 235.
     */
    private fun ink(v: List<Int>) = v.sumOf { 255 - it }

    /**
     * The sum of squared deviations, not divided by the count, so it only compares outputs of
     * equal size: for [0, 255] the mean is 127.5 and the result is 2 × 16256.25 = 32512.5.
     */
    private fun spread(v: List<Int>): Double = v.average().let { m -> v.sumOf { (it - m) * (it - m) } }

    /**
     * Steps run in row-major order, so the last pixel of one row is compared with the first of the
     * next.
     */
    private fun detail(v: List<Int>) = (1 until v.size).sumOf { Math.abs(v[it] - v[it - 1]) }

    @Test
    fun eachValueMovesTheSketchItsWayAndLeavesTheInput() {
        val before = pixels(lines)
        assertTrue(ink(filtered(edge = 120)) > ink(filtered(edge = 60)))
        assertTrue(spread(filtered(contrast = 150)) > spread(filtered(contrast = 65)))
        assertTrue(filtered(noise = 80).count { it < 255 } < filtered(noise = 0).count { it < 255 })
        assertTrue(detail(filtered(sharpness = 100)) > detail(filtered(sharpness = 0)))
        assertArrayEquals(before, pixels(lines))
    }

    @Test
    fun paperTurnsClearAndInkStays() {
        val input = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888).apply {
            setPixel(0, 0, Color.WHITE)
            setPixel(1, 0, Color.rgb(20, 20, 20))
        }
        val out = SketchFilterHelper.removeBackground(input)
        assertEquals(0, Color.alpha(out.getPixel(0, 0)))
        // Both expected alphas fit 255 minus the grey level: white gives 0 and grey 20 gives 235.
        assertEquals(235, Color.alpha(out.getPixel(1, 0)))
        assertEquals(Color.WHITE, input.getPixel(0, 0))
    }
}
