/*
 * Robolectric tests that drive the My Sketches list, the photo and video previews and the share
 * screen through their real activities. They check the intents each screen starts, the files it
 * deletes and the watermark flag it passes on. Each test seeds files in the app's photo or video
 * directory with set modification times. It opens a screen through start, which runs the full
 * setup and then idles the main looper, and for the list it waits on page before touching rows.
 * Clicks are checked by reading shadowOf(activity).nextStartedActivity, which takes a started
 * intent off Robolectric's record, so each intent is read once.
 */
package com.evmerel.draweasy.activities

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.bramevik.MediaSelectFragment
import app.ffmpeg.clip
import app.util.AdHelper
import app.util.FileUtils
import com.common.module.storage.AppPref
import com.evmerel.draweasy.R
import com.evmerel.draweasy.StartApp
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

/** My sketches, its photo and video previews and the share screen, each through its own screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MySketchScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // AppPref needs the context before getInstance can be used, and clearing afterwards keeps
        // flags such as REMOVE_ADS_KEY or IS_FROM_PLAY_STORE from leaking between tests; commit
        // writes synchronously, so the clear has landed before any screen starts.
        AppPref.initialize(app)
        AppPref.getInstance().sharedPreferences.edit().clear().commit()
        // Gives the shadow Environment an external storage directory under this test's cache dir.
        ShadowEnvironment.addExternalDir(File(app.cacheDir, "storage").path)
        // FileProvider keeps the roots it found in a static map, and each test has its own storage.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /**
     * Runs the main-looper tasks due within the next 50 ms of Robolectric's clock and moves the
     * clock on; used after each start and after clicks that post work.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Booleans go in as boolean extras and any other value as its toString, so every non-Boolean
     * extra reaches the screen as a String, e.g. "imagePath" to file.path.
     */
    private inline fun <reified T : Activity> start(vararg extras: Pair<String, Any>): T {
        val intent = Intent(app, T::class.java)
        extras.forEach { (k, v) -> if (v is Boolean) intent.putExtra(k, v) else intent.putExtra(k, v.toString()) }
        // setup() takes the activity through create, start, resume and visible; the idle
        // afterwards lets work it posted run before the test looks at it.
        return Robolectric.buildActivity(T::class.java, intent).setup().get().also { idle() }
    }

    /**
     * The 8 zero bytes are only there so the file exists; the modification time decides the list
     * order, a higher value being newer.
     */
    private fun photo(name: String, modified: Long) =
        File(FileUtils.getPhotoDir(app), name).apply { writeBytes(ByteArray(8)); setLastModified(modified) }

    /** Waits for My Sketches' page with the given tag and lays out its list. */
    private fun page(activity: MySketchActivity, tag: String): RecyclerView {
        var page: MediaSelectFragment? = null
        // A real-time deadline with Thread.sleep, not just looper idling, leaves time for work on
        // other threads; idle then runs whatever they posted back.
        val deadline = System.currentTimeMillis() + 10_000
        while (page?.view == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20); idle()
            // The tests use tag "f0" for the photo page and "f1" for the video page; the loop ends
            // once the fragment's view exists.
            page = activity.supportFragmentManager.findFragmentByTag(tag) as? MediaSelectFragment
        }
        // If the deadline passes, page is still null and !! fails the test; laying out 1000 by
        // 2000 px creates the view holders that findViewHolderForAdapterPosition needs.
        return page!!.requireView().findViewById<RecyclerView>(R.id.recyclerWithEmpty).laidOut(1000, 2000)
    }

    @Test
    fun mySketchesVideosTabListsNewestFirstAndOpensThePreview() {
        File(FileUtils.getVideoDir(app), "old.mp4").apply { writeBytes(ByteArray(8)); setLastModified(1_000_000) }
        // Times 1,000,000 and 2,000,000 ms: newest first puts new.mp4 at position 0 and old.mp4 at
        // 1.
        val newest = File(FileUtils.getVideoDir(app), "new.mp4").apply { writeBytes(ByteArray(8)); setLastModified(2_000_000) }
        // isVideo set to true is what brings up the video page, tag "f1", read next.
        val activity = start<MySketchActivity>("isComeFromHome" to true, "isVideo" to true)
        val list = page(activity, "f1")
        assertEquals(2, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(newest.path, preview.getStringExtra("imagePath"))
    }

    @Test
    fun mySketchesListsPhotosNewestFirstAndSharesOnlyTheSelection() {
        // Times 1M, 2M and 3M ms give the order newest.png, new.png, old.png at positions 0, 1 and
        // 2.
        val old = photo("old.png", 1_000_000)
        val new = photo("new.png", 2_000_000)
        val newest = photo("newest.png", 3_000_000)
        val activity = start<MySketchActivity>("isComeFromHome" to true)
        val list = page(activity, "f0")

        // A tap opens the preview of the newest photo; when the preview deletes it, the list drops it.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(PhotoPreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(newest.path, preview.getStringExtra("imagePath"))
        // The file is removed here before RESULT_OK is delivered, so when the list reloads on the
        // result it finds two files.
        newest.delete()
        shadowOf(activity).receiveResult(preview, Activity.RESULT_OK, null)
        assertEquals(2, list.adapter!!.itemCount)
        // After the adapter changes, a new layout pass rebinds the holders: new.png is now at 0
        // and old.png at 1, the row long-pressed next.
        idle(); list.laidOut(1000, 2000)

        // A long press selects the old photo alone; share sends just that one, as an image.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        // With a selection active, this toolbar button shares the selected files.
        activity.findViewById<View>(R.id.iv_toolbar_four).performClick()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        assertEquals("image/*", share.type)
        // The URIs come from FileProvider, so the last path segment is the file name.
        val streams = share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(listOf("old.png"), streams.map { it.lastPathSegment })

        // Select all, then delete with confirmation: both files go.
        activity.findViewById<View>(R.id.iv_toolbar_three).performClick()
        // iv_toolbar_two asks to delete and opens a confirmation dialog; btn_positive confirms it.
        activity.findViewById<View>(R.id.iv_toolbar_two).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive).performClick()
        idle()
        // newest.png is already gone, so this checks that the two files left were both removed.
        assertFalse(old.exists() || new.exists())
        assertEquals(0, list.adapter!!.itemCount)
        // With the list empty, back finishes the screen.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun afterDeletingTheSelectionATapOpensAPhotoAgain() {
        val kept = photo("kept.png", 1_000_000)
        val gone = photo("gone.png", 2_000_000)
        val activity = start<MySketchActivity>("isComeFromHome" to true)
        val list = page(activity, "f0")
        // Position 0 is gone.png, the newer of the two, so the long press selects it.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        activity.findViewById<View>(R.id.iv_toolbar_two).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive).performClick()
        idle(); list.laidOut(1000, 2000)
        assertFalse(gone.exists())
        // After the delete, kept.png is at position 0; the tap must open its preview rather than
        // toggle a selection, so deleting has to leave selection mode.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(kept.path, shadowOf(activity).nextStartedActivity?.getStringExtra("imagePath"))
    }

    /** Share hands the file on with the watermark state; delete asks, removes it and reports back. */
    private inline fun <reified T : Activity> previewSharesAndDeletes(file: File, share: Int, delete: Int, video: Boolean) {
        // Two separate instances are built, one for share and one for delete, because the delete
        // path finishes its activity.
        val shared = start<T>("imagePath" to file.path)
        shared.findViewById<View>(share).performClick()
        val next = shadowOf(shared).nextStartedActivity
        assertEquals(VideoShareActivity::class.java.name, next.component!!.className)
        assertEquals(file.path, next.getStringExtra("imagePath"))
        // AppPref was cleared in setUp, so nothing is bought and the watermark flag must be true.
        assertTrue(next.getBooleanExtra("isShowWatermark", false))
        // The default is the opposite of the expected value, so a missing extra fails the check
        // instead of passing by chance.
        assertEquals(video, next.getBooleanExtra("isVideoFile", !video))

        val deleted = start<T>("imagePath" to file.path)
        deleted.findViewById<View>(delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive).performClick()
        assertFalse(file.exists())
        // RESULT_OK is what lets the caller refresh, as the list test relies on when it delivers a
        // result to My Sketches.
        assertEquals(Activity.RESULT_OK, shadowOf(deleted).resultCode)
        assertTrue(deleted.isFinishing)
    }

    @Test
    fun photoAndVideoPreviewsShareAndDeleteAfterConfirming() {
        // Each screen's share and delete controls are passed by view id, since the two layouts use
        // different ids for them.
        previewSharesAndDeletes<PhotoPreviewActivity>(photo("sketch.png", 1_000), R.id.cardItemText2, R.id.cardItemText1, false)
        // clip returns the File it is given under the video dir, which is then handed to the video
        // preview.
        previewSharesAndDeletes<VideoPreviewActivity>(clip(File(FileUtils.getVideoDir(app), "rec.mp4"), 1), R.id.videoTitle, R.id.videoTimeCurrent, true)
    }

    @Test
    fun photoPreviewKeepsTheWatermarkUntilBoughtOrRewarded() {
        StartApp.goOnline()
        val file = photo("sketch.png", 1_000)
        // The controller is kept so the screen can later be paused and resumed.
        val controller = Robolectric.buildActivity(PhotoPreviewActivity::class.java,
            Intent(app, PhotoPreviewActivity::class.java).putExtra("imagePath", file.path)).setup().also { idle() }
        val screen = controller.get()
        val watermark = screen.findViewById<View>(R.id.cardItemImage2)
        // Prefs are empty, so nothing is bought and the watermark is shown.
        assertEquals(View.VISIBLE, watermark.visibility)

        // This control opens the dialog that offers the subscription or a rewarded ad.
        screen.findViewById<View>(R.id.cardItemImage3).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.layout_purchase).performClick()
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // No rewarded ad to load: the loading dialog closes and the watermark stays.
        AppPref.getInstance().setValue("IS_FROM_PLAY_STORE", true)
        // With both the Play Store flag and ads enabled, the reward option tries to load an ad
        // instead of being skipped.
        AdHelper.isAdsEnabled = true
        screen.findViewById<View>(R.id.cardItemImage3).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.layout_reward_ads).performClick()
        val loading = ShadowDialog.getLatestDialog()
        // A second of looper time is enough for the failed load to close the loading dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(loading.isShowing)
        assertEquals(View.VISIBLE, watermark.visibility)

        // Once the subscription is bought it goes, and share says so.
        AppPref.getInstance().setValue("REMOVE_ADS_KEY", true)
        // The screen reads REMOVE_ADS_KEY again on resume, which is why pausing and resuming makes
        // the watermark go.
        controller.pause().resume()
        assertEquals(View.GONE, watermark.visibility)
        screen.findViewById<View>(R.id.cardItemText2).performClick()
        // The default of true makes a missing extra fail this assertion.
        assertFalse(shadowOf(screen).nextStartedActivity.getBooleanExtra("isShowWatermark", true))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the share screen draws the watermark on a Canvas
    fun anUnpaidUsersSharedPhotoCarriesTheWatermarkAndAPremiumUsersIsTheRawFile() {
        val file = File(FileUtils.getPhotoDir(app), "sketch.png")
        // A 400 by 300 all-white PNG, so any pixel that is not white was drawn by the watermark.
        file.outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
            .compress(Bitmap.CompressFormat.PNG, 100, it) }
        /** Preview, share, then "more": the bytes of the file handed on. */
        fun shared(): ByteArray {
            val preview = start<PhotoPreviewActivity>("imagePath" to file.path)
            preview.findViewById<View>(R.id.cardItemText2).performClick()
            // The share screen is built from the exact intent the preview started, as the system
            // would launch it.
            val screen = Robolectric.buildActivity(VideoShareActivity::class.java, shadowOf(preview).nextStartedActivity).setup().get()
            screen.findViewById<View>(R.id.itemBadge).performClick()
            // The started intent is a chooser whose EXTRA_INTENT holds the send intent carrying
            // the stream URI.
            val sent = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            // Reading through the ContentResolver returns whatever the URI serves, either a
            // watermarked copy or the original file.
            return app.contentResolver.openInputStream(sent.getParcelableExtra(Intent.EXTRA_STREAM)!!)!!.use { it.readBytes() }
        }
        val marked = shared().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The watermark ends 100 px in from the right and bottom edges; the rest is the photo.
        assertNotEquals(Color.WHITE, marked.getPixel(400 - 110, 300 - 110))
        assertEquals(Color.WHITE, marked.getPixel(400 - 99, 300 - 99))
        AppPref.getInstance().setValue("REMOVE_ADS_KEY", true)
        // Once bought, the bytes sent must match the file on disk exactly, so no re-encoded copy
        // is sent.
        assertArrayEquals(file.readBytes(), shared())
    }

    @Test
    fun videoPreviewPlaysPausesAndOpensTheTimeLapseEditor() {
        val video = clip(File(FileUtils.getVideoDir(app), "rec.mp4"), 1)
        val activity = start<VideoPreviewActivity>("imagePath" to video.path)
        val play = activity.findViewById<View>(R.id.videoBadge)
        // videoBadge toggles playback, so the first click starts the video and the second pauses
        // it.
        play.performClick()
        assertTrue(activity.findViewById<android.widget.VideoView>(R.id.videoView).isPlaying)
        play.performClick()
        assertFalse(activity.findViewById<android.widget.VideoView>(R.id.videoView).isPlaying)

        // timeTotal opens the time-lapse editor for the same file path.
        activity.findViewById<View>(R.id.timeTotal).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(VideoTimeLapseActivity::class.java.name, next.component!!.className)
        assertEquals(video.path, next.getStringExtra("imagePath"))
    }

    @Test
    fun videoPreviewStopsFollowingTheVideoOnceDestroyed() {
        val video = clip(File(FileUtils.getVideoDir(app), "rec.mp4"), 1)
        val controller = Robolectric.buildActivity(VideoPreviewActivity::class.java,
            Intent(app, VideoPreviewActivity::class.java).putExtra("imagePath", video.path)).setup()
        val activity = controller.get()
        // Starting playback makes the screen begin updating the seek bar from the video's
        // position.
        activity.findViewById<View>(R.id.videoBadge).performClick()
        idle()
        val seekBar = activity.findViewById<android.widget.SeekBar>(R.id.seekBar)
        val videoView = activity.findViewById<android.widget.VideoView>(R.id.videoView)
        // Destroyed without finishing, as when the screen is recreated.
        controller.pause().stop().destroy()
        // After destroy, a seek that would move the bar must not reach it, so seekBar stays at 0.
        videoView.seekTo(50)
        idle()
        assertEquals(0, seekBar.progress)
    }

    @Test
    fun shareScreenSharesToAnInstalledAppOrAnyAndSaysWhenTheAppIsMissing() {
        val video = clip(File(FileUtils.getShareVideoDir(app), "out.mp4"), 1)
        val whatsApp = ComponentName("com.whatsapp", "com.whatsapp.Main")
        // Registering a launcher activity for this package makes the package manager report it as
        // installed.
        shadowOf(app.packageManager).addActivityIfNotPresent(whatsApp)
        shadowOf(app.packageManager).addIntentFilterForActivity(
            whatsApp, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val activity = start<VideoShareActivity>("imagePath" to video.path)

        // itemLogo shares to the package registered above through a chooser, whose EXTRA_INTENT is
        // aimed at that package.
        activity.findViewById<View>(R.id.itemLogo).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.whatsapp", sent.`package`)
        assertEquals("video/*", sent.type)
        assertEquals("out.mp4", sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)

        // itemPoster targets an app that is not installed, so nothing is started.
        activity.findViewById<View>(R.id.itemPoster).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.findViewById<View>(R.id.itemBadge).performClick()
        // itemBadge shares to any app: the inner intent names no package.
        assertNull(shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.`package`)
    }
}
