/*
 * Runs the AR drawing screens under Robolectric with native graphics and a YuvImage shadow, so
 * camera frames can be turned into JPEG files on the host. Each test builds its screen, drives it
 * through clicks, seek-bar releases and activity results, and pumps the main looper with real
 * sleeps in between so background work can finish before the checks. The AR screen takes its
 * picture from the static DrawingConstants.cachedBitmap, which augmentedReality() fills before
 * launch and the sketch test clears at its end. Placement is read back through the private
 * anchorNode field by reflection.
 */
package com.evmerel.draweasy.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.YuvImage
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import app.util.DrawingConstants
import app.util.FileUtils
import com.evmerel.draweasy.R
import com.evmerel.draweasy.gallery.activity.GalleryActivity
import io.github.sceneview.ar.node.AnchorNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.awt.image.BufferedImage
import java.io.File
import java.io.OutputStream
import javax.imageio.ImageIO
import java.time.Duration

/**
 * Robolectric has no YuvImage.compressToJpeg: this one converts the NV21 frame to RGB and writes it as
 * a JPEG, the host's part that the camera capture runs on.
 */
@Implements(YuvImage::class)
class JpegYuvImage {
    /**
     * Robolectric injects the YuvImage being shadowed here, so width, height and yuvData come from
     * the frame the capture actually built.
     */
    @RealObject
    private lateinit var image: YuvImage

    /**
     * Replaces compressToJpeg for each YuvImage in a test that lists this shadow; the flag
     * returned is ImageIO.write's, which is false when no JPEG writer is found.
     */
    @Implementation
    fun compressToJpeg(rectangle: Rect, quality: Int, stream: OutputStream): Boolean {
        val w = image.width
        val h = image.height
        // Laid out as NV21: w * h luma bytes, then one interleaved V, U byte pair for each 2 x 2
        // block of pixels.
        val d = image.yuvData
        val out = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        for (r in 0 until h) for (c in 0 until w) {
            // Masking with 0xff reads the byte as 0..255 instead of a signed -128..127.
            val y = d[r * w + c].toInt() and 0xff
            // Skips the luma plane, then w bytes per pair of rows, then two bytes per pair of
            // columns; for w = 4, h = 2 and pixel r = 1, c = 3 this gives i = 8 + 0 * 4 + 1 * 2 =
            // 10, so V is byte 10 and U byte 11.
            val i = w * h + r / 2 * w + c / 2 * 2
            // Chroma is centred on 128, so a grey pixel has u = v = 0 and all three channels equal
            // y.
            val v = (d[i].toInt() and 0xff) - 128
            val u = (d[i + 1].toInt() and 0xff) - 128
            // Truncates toward zero and clamps to 0..255; with y = 250 and v = 100 red is 250 +
            // 140.2 = 390.2, which becomes 255.
            fun ch(x: Double) = x.toInt().coerceIn(0, 255)
            // Packs red, green and blue into the 0xRRGGBB int that TYPE_INT_RGB expects.
            out.setRGB(c, r, (ch(y + 1.402 * v) shl 16) or (ch(y - 0.344 * u - 0.714 * v) shl 8) or ch(y + 1.772 * u))
        }
        return ImageIO.write(out, "jpg", stream)
    }
}

/**
 * AR drawing: the chooser, the sketch screen and the AR screen on the simulated device. OpenCV's native
 * library loads into one Robolectric sandbox per JVM, so every AR screen test stays in this class.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [JpegYuvImage::class])
class ArDrawingTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Registers a directory under the cache as external storage for the simulated device, so
        // screens that save or load pictures have somewhere writable.
        ShadowEnvironment.addExternalDir(File(app.cacheDir, "storage").path)
        // Granted up front so camera and storage permission checks pass without a request dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Advances the main looper's clock by ms and runs the tasks that fall due in that time.
     */
    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Polls done with real 10 ms sleeps, letting background threads run, and 33 ms steps of looper
     * time, until it holds or 15 s of wall-clock time pass; the final assertion turns a timeout
     * into a test failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) { Thread.sleep(10); idle(33) }
        assertTrue(done())
    }

    /** A dark cross and a grey patch on white, the kind of picture a sketch is traced from. */
    private fun picture() = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888).apply {
        val canvas = Canvas(this)
        canvas.drawColor(Color.WHITE)
        val pen = Paint().apply { color = Color.BLACK; strokeWidth = 12f }
        // The two 12 px strokes cross at (100, 80); the 200 px width is what later checks compare
        // against.
        canvas.drawLine(20f, 80f, 180f, 80f, pen)
        canvas.drawLine(100f, 10f, 100f, 150f, pen)
        canvas.drawRect(30f, 100f, 80f, 140f, Paint().apply { color = Color.rgb(170, 170, 170) })
    }

    /**
     * The imageTypeBitmap extra makes the screen take its picture from cachedBitmap, so the bitmap
     * is set before setup() runs onCreate.
     */
    private fun augmentedReality(): AugmentedRealityActivity {
        DrawingConstants.cachedBitmap = picture()
        return Robolectric.buildActivity(AugmentedRealityActivity::class.java,
            Intent(app, AugmentedRealityActivity::class.java).putExtra("imageType", "imageTypeBitmap")).setup().get()
    }

    /**
     * Null means no sketch is placed; renaming the activity's anchorNode field breaks these tests
     * at run time.
     */
    private fun AugmentedRealityActivity.placed() =
        javaClass.getDeclaredField("anchorNode").apply { isAccessible = true }.get(this) as AnchorNode?

    private fun AugmentedRealityActivity.view(id: Int) = findViewById<View>(id)

    @Test
    fun augmentedRealityFindsTheSheetPlacesTheSketchOnThePlaneResetsAndAsksBeforeLeaving() {
        val activity = augmentedReality()
        // Scanning: once the table shows as a plane, the white sheet is found and Place is offered.
        waitFor { activity.view(R.id.arCardTextFirst).visibility == View.VISIBLE }

        activity.view(R.id.arCardTextFirst).performClick()
        // The !! fails the test if tapping Place anchored nothing.
        val node = activity.placed()!!
        // Anchored where the sheet's centre meets the table (y = 0), not a metre in front of the camera.
        assertEquals(0f, node.anchor.pose.translation[1], 1e-4f)
        // Placing reveals arCardTextThird, the control the capture test taps to take a photo.
        assertEquals(View.VISIBLE, activity.view(R.id.arCardTextThird).visibility)

        // Back asks first once a sketch is placed.
        activity.onBackPressedDispatcher.onBackPressed()
        // The most recently shown dialog, here the leave confirmation opened by back.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // nextStartedActivity pops the oldest started intent; null shows back has not left the
        // screen.
        assertNull(shadowOf(activity).nextStartedActivity)
        dialog.findViewById<View>(R.id.tv_no).performClick()

        // Reset drops the anchor, hides the capture control and shows the middle container again.
        activity.view(R.id.arCardTextSecond).performClick()
        assertNull(activity.placed())
        assertEquals(View.GONE, activity.view(R.id.arCardTextThird).visibility)
        assertEquals(View.VISIBLE, activity.view(R.id.arCardMiddleContainer).visibility)

        // With nothing placed, back goes straight to MainActivity without a dialog.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun augmentedRealityCapturesAPhotoIntoMySketches() {
        val activity = augmentedReality()
        // Capture needs a camera frame, so the test waits until the scene view is an ARSceneView
        // that has one.
        waitFor { activity.findViewById<View>(R.id.arCardSceneView).let { it is io.github.sceneview.ar.ARSceneView && it.frame != null } }
        activity.view(R.id.arCardTextThird).performClick()
        // single() demands exactly one file in the photo folder, the JPEG written through
        // JpegYuvImage; none or a second file fails here.
        val photo = FileUtils.getPhotoDir(app).listFiles()!!.single()
        assertTrue(photo.name.endsWith(".jpg") && photo.length() > 0)
        assertEquals(View.VISIBLE, activity.view(R.id.arCardCard).visibility)
    }

    @Test
    fun selectArImageOpensEachSourceForArDrawing() {
        val chooser = Robolectric.buildActivity(SelectArImageActivity::class.java).setup().get()
        // Each click's intent is popped before the next, so every entry checks only the screen its
        // own button opened.
        mapOf(
            R.id.selectArCamera to CameraActivity::class.java,
            R.id.selectArGallery to GalleryActivity::class.java,
            R.id.selectArAiDrawing to AiDrawingActivity::class.java,
            R.id.selectArTraceBooks to BrameVikCategoryActivity::class.java,
        ).forEach { (id, screen) ->
            chooser.findViewById<View>(id).performClick()
            val next = shadowOf(chooser).nextStartedActivity
            assertEquals(screen.name, next.component!!.className)
            // Every source gets isComeFromARDrawing = true; the gallery test shows that flag
            // sending a picked image to ArSketchActivity.
            assertTrue(next.getBooleanExtra("isComeFromARDrawing", false))
        }
    }

    /**
     * The drawing is the ImageView at index 0 of panelHeader; its drawable is null until the
     * sketch is ready, and a drawable that is not a BitmapDrawable makes the cast throw.
     */
    private fun ArSketchActivity.sketch() =
        (findViewById<RelativeLayout>(R.id.panelHeader).getChildAt(0) as ImageView).drawable as BitmapDrawable?

    private fun SeekBar.release(progress: Int) {
        // Setting progress fires only onProgressChanged, not from a user; onStopTrackingTouch is
        // then sent through the listener the shadow recorded, as a lifted finger would.
        this.progress = progress
        shadowOf(this).onSeekBarChangeListener.onStopTrackingTouch(this)
    }

    @Test
    fun arSketchShowsTheLineDrawingFollowsEdgeOpacityAndFilterAndOpensAr() {
        val file = File(FileUtils.getAiPhotoDir(app), "cross.png")
        // The source is written as a PNG in the AI photo folder and passed by path, unlike the AR
        // screen, which takes a bitmap.
        file.outputStream().use { picture().compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = Robolectric.buildActivity(ArSketchActivity::class.java, Intent(app, ArSketchActivity::class.java)
            .putExtra("imageType", "imageTypePath").putExtra("image", file.path)).setup().get()
        waitFor { activity.sketch() != null }
        val first = activity.sketch()!!.bitmap
        assertEquals(200, first.width)

        // Edge: a new drawing from the line drawing.
        activity.findViewById<SeekBar>(R.id.panelSeekBar).release(40)
        // Compares identity, so a new bitmap object must replace the first; the next check then
        // requires its pixels to differ too.
        waitFor { activity.sketch()!!.bitmap !== first }
        val edged = activity.sketch()!!.bitmap
        assertFalse(edged.sameAs(first))

        // Opacity.
        activity.findViewById<SeekBar>(R.id.panelSecondSeekBar).release(4)
        // Opacity progress 4 must leave the drawing view at alpha 0.6.
        assertEquals(0.6f, (activity.findViewById<RelativeLayout>(R.id.panelHeader).getChildAt(0)).alpha, 1e-4f)

        // Advanced filter: opened for AR with the picture, and its values come back to the seek bar and the drawing.
        activity.findViewById<View>(R.id.panelTitleText).performClick()
        val filter = shadowOf(activity).nextStartedActivity
        assertEquals(AdvanceFilterActivity::class.java.name, filter.component!!.className)
        assertTrue(filter.getBooleanExtra("isComeFromARDrawing", false))
        // The picture reaches the filter screen through the shared cachedBitmap, still at its 200
        // px width.
        assertEquals(200, DrawingConstants.cachedBitmap!!.width)
        // Delivers the filter's answer as if AdvanceFilterActivity had returned RESULT_OK with
        // these four values.
        shadowOf(activity).receiveResult(filter, Activity.RESULT_OK, Intent().putExtra("edgeValue", 70f)
            .putExtra("contrastValue", 75f).putExtra("noiseValue", 0f).putExtra("sharpnessValue", 0f))
        // The returned edge value of 70 must show on the edge seek bar as progress 20.
        assertEquals(20, activity.findViewById<SeekBar>(R.id.panelSeekBar).progress)
        waitFor { activity.sketch()!!.bitmap !== edged }

        // AR: the AR screen gets the sketch.
        val shown = activity.sketch()!!.bitmap
        activity.findViewById<View>(R.id.panelTimeText).performClick()
        // peekNextStartedActivity does not pop, so the intent is still there for the next line;
        // the wait covers the AR screen being started later than the tap.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val ar = shadowOf(activity).nextStartedActivity
        assertEquals(AugmentedRealityActivity::class.java.name, ar.component!!.className)
        assertEquals("imageTypeBitmap", ar.getStringExtra("imageType"))
        // The sketch on screen must be the one handed over through cachedBitmap, matched pixel for
        // pixel.
        assertTrue(DrawingConstants.cachedBitmap!!.sameAs(shown))
        // Cleared because cachedBitmap is static and would otherwise carry into later tests in
        // this JVM.
        DrawingConstants.cachedBitmap = null
    }
}
