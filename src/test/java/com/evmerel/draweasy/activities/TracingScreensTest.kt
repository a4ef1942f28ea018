/*
 * Drives the tracing flow's screens under Robolectric: the trace screen, the camera screen, the
 * trim screen and the filter screen. Each one is started through start with typed extras, and its
 * asynchronous results are polled with waitFor while the paused main looper is advanced. Camera
 * pictures come from deliver, which builds a JPEG picture result and hands it by reflection to the
 * CameraView's callback dispatcher, so a capture runs without a device. Drawings are read back
 * from the SketchView's drawable and scored by ink. DrawingConstants.cachedBitmap is shared static
 * state, so the tests that open with imageTypeBitmap set it first.
 */
package com.evmerel.draweasy.activities

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import app.util.DrawingConstants
import app.util.FileUtils
import app.util.SketchView
import com.common.module.storage.AppPref
import com.evmerel.draweasy.R
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import linedrawing.photo
import linedrawing.pixels
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.io.File
import java.time.Duration

/** The trace screen and the screens that lead to it: camera, trim and the sketch filter. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TracingScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The screens read AppPref.getInstance(), so it is initialized against this application
        // before any activity starts.
        AppPref.initialize(app)
    }

    /**
     * Polls what for up to 20 seconds of wall time and returns its first non-null value. Each
     * round advances the main looper by 50 ms of virtual time and then sleeps 20 ms of real time,
     * which leaves room for work running off the main thread. At the deadline it throws
     * AssertionError, so the test fails instead of hanging.
     */
    private fun <T> waitFor(what: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            what()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * Runs T through create, start and resume with the given extras. Booleans and Ints keep their
     * types, so getBooleanExtra and getIntExtra find them. Every other value is put as its
     * toString; for example, a file path goes in as a String.
     */
    private inline fun <reified T : Activity> start(vararg extras: Pair<String, Any>): T {
        val intent = Intent(app, T::class.java)
        extras.forEach { (k, v) -> if (v is Boolean) intent.putExtra(k, v) else if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v.toString()) }
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /** No camera device here: hands the view the picture that a device would deliver. */
    private fun deliver(camera: CameraView, picture: Bitmap) {
        // The Stub's constructor is not public, so it is made accessible and then filled field by
        // field with the JPEG bytes and their format.
        val stub = Class.forName("com.otaliastudios.cameraview.PictureResult\$Stub").getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        val jpeg = java.io.ByteArrayOutputStream().also { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        stub.javaClass.getField("data").set(stub, jpeg)
        stub.javaClass.getField("format").set(stub, com.otaliastudios.cameraview.controls.PictureFormat.JPEG)
        // mCameraCallbacks is the view's private dispatcher. Calling its dispatchOnPictureTaken
        // hands the stub to the listeners the way a real capture would.
        val callbacks = CameraView::class.java.getDeclaredField("mCameraCallbacks").apply { isAccessible = true }.get(camera)
        callbacks.javaClass.getMethod("dispatchOnPictureTaken", stub.javaClass).apply { isAccessible = true }.invoke(callbacks, stub)
    }

    /**
     * Returns null while nothing is drawn or while the drawable is not a BitmapDrawable; waitFor
     * takes that null as a reason to keep polling.
     */
    private fun shown(view: SketchView?) = (view?.drawable as? BitmapDrawable)?.bitmap

    /**
     * Sums the alpha of every pixel. On a clear background only drawn lines add to the total, so
     * more or darker lines give a larger sum.
     */
    private fun ink(b: Bitmap) = pixels(b).sumOf { Color.alpha(it) }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the saved capture is drawn on a Canvas
    fun traceScreenDrawsThePhotoAsLinesOverTheCameraAndItsBarsChangeIt() {
        // With imageTypeBitmap the picture travels through this shared field, not through the
        // intent.
        DrawingConstants.cachedBitmap = photo()
        val screen = start<SketchActivity>("imageType" to "imageTypeBitmap", DrawingConstants.isShowEdge to true)
        // The screen counts as ready once a drawing is shown and the capture button is enabled.
        val sketch = waitFor { shown(screen.getSketchView())?.takeIf { screen.getBinding().captureButton.isEnabled } }
        assertEquals(app.getString(R.string.imageReady), screen.getBinding().imageStatusText.text.toString())
        // Lines over a clear background, laid right above the camera picture.
        assertEquals(0, Color.alpha(sketch.getPixel(5, 5)))
        assertTrue(ink(sketch) > 0)
        // Child order in rootView is draw order: the camera sits at index 0 and the sketch at
        // index 1, over it.
        assertTrue(screen.getBinding().rootView.getChildAt(0) is CameraView)
        assertTrue(screen.getBinding().rootView.getChildAt(1) === screen.getSketchView())

        val edge = screen.getBinding().edgeSeekBar
        edge.progress = 90
        // After setting the progress, the listener's onStopTrackingTouch is called the way
        // releasing a drag would call it, and the redraw is then awaited.
        shadowOf(edge).onSeekBarChangeListener.onStopTrackingTouch(edge)
        // A new bitmap instance, not identical to the first one, marks the redraw.
        val stronger = waitFor { shown(screen.getSketchView())?.takeIf { it !== sketch } }
        assertTrue(ink(stronger) > ink(sketch))
        screen.getBinding().opacitySeekBar.progress = 5
        // In this check, opacity progress 5 gives view alpha 0.5.
        assertEquals(0.5f, screen.getSketchView()!!.alpha)

        // A capture saves the camera picture with the drawing over it where My Sketches looks.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir(File(app.cacheDir, "storage").path)
        // The external dir registered above gives FileUtils.getPhotoDir a writable place. The
        // click arms a capture, and deliver then supplies a plain white 240x240 frame.
        screen.getBinding().captureButton.performClick()
        deliver(screen.getBinding().cameraView, Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })
        // singleOrNull keeps the polling going while the directory is missing, is empty or holds
        // more than one file.
        val saved = waitFor { FileUtils.getPhotoDir(app).listFiles()?.singleOrNull() }
        // The frame is all white, so any pixel with red under 200 can only come from the drawing
        // laid over it.
        assertTrue(pixels(android.graphics.BitmapFactory.decodeFile(saved.path)).any { Color.red(it) < 200 })

        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun traceScreenOpensFromAPictureADrawingAndALessonAndLeavesOnANoPicture() {
        // Writes the test photo as a PNG so the path case has a real file to decode.
        val file = File(app.cacheDir, "picked.png").apply { outputStream().use { photo().compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // There is one set of extras per source kind: a file path, a drawable resource id that
        // start keeps as an Int, and a lesson position.
        val kinds = listOf(
            arrayOf<Pair<String, Any>>("imageType" to "imageTypePath", "image" to file.path, DrawingConstants.isShowEdge to true),
            arrayOf<Pair<String, Any>>("imageType" to "imageTypeResource", "image" to R.drawable.g_list1),
            arrayOf<Pair<String, Any>>("imageType" to "imageTypeHowToDraw", "howToDrawPosition" to 1),
        )
        for (extras in kinds) {
            val screen = start<SketchActivity>(*extras)
            waitFor { shown(screen.getSketchView())?.takeIf { screen.getBinding().captureButton.isEnabled } }
        }
        // This path was never written. takeIf returns null while isFinishing is false, so the test
        // polls until the screen finishes on its own.
        val lost = start<SketchActivity>("imageType" to "imageTypePath", "image" to File(app.cacheDir, "gone.png").path)
        waitFor { lost.isFinishing.takeIf { it } }
    }

    @Test
    fun cameraTogglesFlashAndSwitchesSidesAndGoesBack() {
        // Reports flash hardware as present so the screen offers the flash control.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        val screen = start<CameraActivity>()
        val camera = screen.findViewById<CameraView>(R.id.cameraView)
        val flash = screen.findViewById<View>(R.id.cameraImageThird)
        flash.performClick()
        assertEquals(Flash.TORCH, camera.flash)
        // Switching to the front camera must both hide the flash control and reset the flash to
        // OFF.
        screen.findViewById<View>(R.id.cameraImageFourth).performClick()
        assertEquals(Facing.FRONT, camera.facing)
        assertEquals(View.GONE, flash.visibility)
        assertEquals(Flash.OFF, camera.flash)
        screen.findViewById<View>(R.id.imageFirst).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun captureOpensTheTraceScreenWithThePhoto() {
        // Camera permission is granted so that a click on the capture control goes ahead.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        val screen = start<CameraActivity>()
        val camera = screen.findViewById<CameraView>(R.id.cameraView)
        screen.findViewById<View>(R.id.cameraImageSecond).performClick()
        deliver(camera, photo())
        val next = waitFor { shadowOf(screen).nextStartedActivity }
        assertEquals(SketchActivity::class.java.name, next.component!!.className)
        assertEquals("imageTypeBitmap", next.getStringExtra("imageType"))
        // The captured picture reaches the trace screen through cachedBitmap. Its width matches
        // the source because JPEG keeps the dimensions.
        assertEquals(photo().width, DrawingConstants.cachedBitmap!!.width)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun trimDoneOpensTheTraceScreenWithTheCroppedFile() {
        val file = File(app.cacheDir, "picked.png").apply { outputStream().use { photo().compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val screen = start<ImageTrimActivity>("image" to file.path)
        // Done must save a cropped file and open the trace screen with its path and edges turned
        // on.
        screen.findViewById<View>(R.id.doneButton).performClick()
        val next = waitFor { shadowOf(screen).nextStartedActivity }
        assertEquals(SketchActivity::class.java.name, next.component!!.className)
        assertEquals("imageTypePath", next.getStringExtra("imageType"))
        assertTrue(next.getBooleanExtra(DrawingConstants.isShowEdge, false))
        assertTrue(File(next.getStringExtra("image")!!).exists())
        assertTrue(screen.isFinishing)

        // A second, separate screen checks that Back leaves without starting any activity.
        val back = start<ImageTrimActivity>("image" to file.path)
        back.findViewById<View>(R.id.backButton).performClick()
        assertTrue(back.isFinishing)
        assertEquals(null, shadowOf(back).nextStartedActivity)
    }

    @Test
    fun filterShowsOneBarPerOptionRedrawsAndAppliesOnlyPastTheGate() {
        DrawingConstants.cachedBitmap = photo()
        val screen = start<AdvanceFilterActivity>("imageType" to "imageTypeBitmap")
        val view = screen.findViewById<android.view.ViewGroup>(R.id.seek_row).getChildAt(0) as SketchView
        val first = waitFor { shown(view) }
        // Each option shows its own bar alone.
        val bars = mapOf(R.id.next_button to R.id.progress_bar, R.id.shuffle_button to R.id.brightness_bar,
            R.id.repeat_button to R.id.speed_bar, R.id.previous_button to R.id.volume_bar)
        for ((option, bar) in bars) {
            screen.findViewById<View>(option).performClick()
            // After each click exactly one of the four bars is visible, and it is the one paired
            // with that option.
            assertEquals(listOf(bar), bars.values.filter { screen.findViewById<View>(it).visibility == View.VISIBLE })
        }
        // volume_bar is the contrast bar in this test. Setting it to 90 must produce a new bitmap.
        val contrast = screen.findViewById<SeekBar>(R.id.volume_bar)
        contrast.progress = 90
        waitFor { shown(view)?.takeIf { it !== first } }

        // Not bought and no reward: Apply offers the unlock instead of returning.
        screen.findViewById<View>(R.id.title_text).performClick()
        assertFalse(screen.isFinishing)
        // commit writes synchronously, so the next click already reads REMOVE_ADS_KEY as true.
        AppPref.getInstance().sharedPreferences.edit().putBoolean("REMOVE_ADS_KEY", true).commit()
        screen.findViewById<View>(R.id.title_text).performClick()
        val result = shadowOf(screen)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // Contrast progress 90 comes back to the caller as 145. The edge bar was never touched and
        // comes back as 60.
        assertEquals(145f, result.resultIntent.getFloatExtra("contrastValue", 0f))
        assertEquals(60f, result.resultIntent.getFloatExtra("edgeValue", 0f))
        assertTrue(screen.isFinishing)

        val cancelled = start<AdvanceFilterActivity>("imageType" to "imageTypeBitmap")
        // Back without Apply reports RESULT_CANCELED.
        cancelled.onBackPressedDispatcher.onBackPressed()
        assertTrue(cancelled.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).resultCode)
    }
}
