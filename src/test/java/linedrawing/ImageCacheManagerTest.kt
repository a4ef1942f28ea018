/*
 * Turns a synthetic photo into a line drawing through ImageCacheManager and checks where the dark
 * lines fall, that the input stays unchanged, and how a recycled or blank picture is handled.
 * photo() and pixels() are top-level so the sketch-filter test can reuse them.
 */
package linedrawing

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A photo, shared with the filter tests: a dark red disc on a light wall, with some grain. */
fun photo(size: Int = 120): Bitmap {
    val px = IntArray(size * size) {
        val x = it % size - size / 2
        val y = it / size - size / 2
        // it*7919 % 13 lies in 0..12, so grain lies in -6..6 and every channel stays within
        // 24..216.
        val grain = (it * 7919 % 13) - 6
        // For size 120 the disc has radius 30 around pixel (60, 60); the strict < leaves points
        // exactly at distance 30 on the wall.
        if (x * x + y * y < (size / 4) * (size / 4)) Color.rgb(120 + grain, 30 + grain, 40 + grain)
        else Color.rgb(210 + grain, 190 + grain, 160 + grain)
    }
    return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply { setPixels(px, 0, size, 0, 0, size, size) }
}

fun pixels(b: Bitmap) = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageCacheManagerTest {
    private val engine = ImageCacheManager.getInstance(RuntimeEnvironment.getApplication())!!

    @Test
    fun photoBecomesDarkLinesOnWhiteAndStaysUntouched() {
        val input = photo()
        val before = pixels(input)
        val out = pixels(engine.toLineDrawing(input).getOrThrow())
        assertArrayEquals(before, pixels(input))
        val lum = out.map { Color.red(it) }
        // Inside the disc and out on the wall is paper; the disc's rim is a dark line.
        assertTrue(lum[60 * 120 + 60] >= 240 && lum[5 * 120 + 5] >= 240)
        // Samples the rim every 15 degrees (24 points) and keeps the darkest pixel at radii 28 to
        // 32, so a line up to two pixels off the exact rim still passes.
        val rim = (0 until 360 step 15).map { a ->
            val r = Math.toRadians(a.toDouble())
            (-2..2).minOf { d -> lum[(60 + (30 + d) * Math.sin(r)).toInt() * 120 + (60 + (30 + d) * Math.cos(r)).toInt()] }
        }
        assertTrue("rim $rim", rim.all { it < 128 })
        // For 120 × 120 this allows fewer than 2880 dark pixels, so the drawing must be mostly
        // paper.
        assertTrue(lum.count { it < 128 } < out.size / 5)
    }

    @Test
    fun unusablePictureFailsAndEachPictureGetsItsOwnDrawing() {
        // A recycled bitmap must give a failed Result rather than throw.
        assertTrue(engine.processBitmap(photo(10).apply { recycle() }).isFailure)
        assertTrue(pixels(engine.toLineDrawing(photo(40)).getOrThrow()).any { Color.red(it) < 128 })
        val paper = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // A blank white page must come back exactly white, with no line or grey pixel.
        assertTrue(pixels(engine.processBitmap(paper).getOrThrow()).all { it == Color.WHITE })
    }
}
