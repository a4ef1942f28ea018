/*
 * Runs the time-lapse editor on real video files made by clip. Each file's duration is also
 * registered with Robolectric's metadata retriever, so the screen reads the same length. The tests
 * drive the speed carousel, the track list, export and Back, and they pump the main looper with
 * idle between steps while export proceeds in real time. The exported file itself is checked with
 * durationOf and streamsOf. setUp registers external storage so FileUtils.getVideoDir resolves to
 * a writable directory.
 */
package com.evmerel.draweasy.activities

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.ffmpeg.clip
import app.ffmpeg.durationOf
import app.ffmpeg.streamsOf
import androidx.recyclerview.widget.RecyclerView
import app.util.DrawingConstants
import app.util.FileUtils
import com.common.module.storage.AppPref
import com.evmerel.draweasy.R
import com.evmerel.draweasy.discretescrollview.DiscreteScrollView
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoTimeLapseActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppPref.initialize(app)
        ShadowEnvironment.addExternalDir(File(app.cacheDir, "storage").path)
    }

    /**
     * Advances the paused main looper by 50 ms of virtual time and runs whatever became due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Opens the editor on a recording of the given length, as My Sketches' video preview does. */
    private fun open(name: String, seconds: Int, size: String = "160x120"): VideoTimeLapseActivity {
        val input = clip(File(FileUtils.getVideoDir(app), name), seconds, size)
        // The retriever shadow only answers for metadata registered with it, so the duration is
        // given in milliseconds: an 8-second clip becomes "8000".
        ShadowMediaMetadataRetriever.addMetadata(input.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "${seconds * 1000}")
        return Robolectric.buildActivity(VideoTimeLapseActivity::class.java,
            Intent(app, VideoTimeLapseActivity::class.java).putExtra("imagePath", input.path)).setup().get().also { idle() }
    }

    @Test
    fun exportAtThePickedSpeedAndTrackShowsProgressAndOpensTheShareScreenWithTheShorterVideo() {
        val activity = open("sketch.mp4", 8)
        val title = activity.findViewById<TextView>(R.id.textTitle)
        // An 8-second recording opens at 2x.
        assertEquals(" 2x ", title.text.toString())

        // Carousel position 8 selects 4x, and the title shows it.
        activity.findViewById<DiscreteScrollView>(R.id.discreteRecycler).scrollToPosition(8)
        idle()
        assertEquals(" 4x ", title.text.toString())
        // The third built-in track goes under it.
        val tracks = activity.findViewById<RecyclerView>(R.id.recyclerFeed).laidOut(4000, 4000)
        tracks.findViewHolderForAdapterPosition(3)!!.itemView.performClick()

        // iv_toolbar_two starts the export.
        activity.findViewById<View>(R.id.iv_toolbar_two).performClick()
        var next: Intent? = null
        // Export encodes in real time, so the test sleeps between looper pumps for up to 60
        // seconds until the share screen is started.
        val deadline = System.currentTimeMillis() + 60_000
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            idle()
            next = shadowOf(activity).nextStartedActivity
        }
        assertEquals(VideoShareActivity::class.java.name, next!!.component!!.className)
        // At 4x the 8-second recording lasts 2 seconds, checked to within 0.1 s.
        assertEquals(2.0, durationOf(File(next.getStringExtra("imagePath")!!)), 0.1)
        // The chosen track adds an audio stream after the video stream.
        assertEquals(listOf("video", "audio"), streamsOf(File(next.getStringExtra("imagePath")!!)))
        assertEquals(100, activity.findViewById<ProgressBar>(R.id.progressView).progress)
        assertTrue(activity.isFinishing)
    }

    /** The tracks shown in [tracks] whose check is on, and those whose playing mark shows. */
    private fun checkedAndPlaying(tracks: RecyclerView): Pair<List<Int>, List<Int>> {
        val rows = (0 until tracks.childCount).map { tracks.getChildAt(it) }
        fun shown(test: (View) -> Boolean) = rows.filter(test).map { tracks.getChildAdapterPosition(it) }.sorted()
        // A row counts as checked when its iv_lottie_two drawable was created from
        // ic_check_selected, and as playing when lav_animation is VISIBLE.
        return shown { shadowOf(it.findViewById<ImageView>(R.id.iv_lottie_two).drawable).createdFromResId == R.drawable.ic_check_selected } to
            shown { it.findViewById<View>(R.id.lav_animation).visibility == View.VISIBLE }
    }

    @Test
    fun theCheckStaysOnTheChosenTrackWhenTheListScrolls() {
        val activity = open("scroll.mp4", 2)
        // The small 200x100 list makes scrolling recycle rows.
        val tracks = activity.findViewById<RecyclerView>(R.id.recyclerFeed).laidOut(200, 100)
        tracks.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        tracks.scrollToPosition(9)
        tracks.laidOut(200, 100)
        // No row shown at position 9 may carry the check, which was set on row 1. Back at position
        // 0, only row 1 shows it.
        assertEquals(emptyList<Int>(), checkedAndPlaying(tracks).first)
        tracks.scrollToPosition(0)
        tracks.laidOut(200, 100)
        assertEquals(listOf(1), checkedAndPlaying(tracks).first)
    }

    @Test
    fun choosingAnotherTrackAfterAScrollMovesThePlayingMarkToIt() {
        val activity = open("mark.mp4", 2)
        val tracks = activity.findViewById<RecyclerView>(R.id.recyclerFeed).laidOut(200, 100)
        tracks.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The list scrolls 125 px before the second choice. Afterwards row 2 alone must have both
        // the check and the playing mark.
        tracks.scrollBy(125, 0)
        tracks.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(listOf(2) to listOf(2), checkedAndPlaying(tracks))
    }

    @Test
    fun backDuringExportAsksThenCancelsIt() {
        // A 30-second 640x480 recording keeps the export running long enough for Back to land in
        // the middle of it.
        val activity = open("long.mp4", 30, "640x480")
        activity.findViewById<View>(R.id.iv_toolbar_two).performClick()
        val progress = activity.findViewById<ProgressBar>(R.id.progressView)
        val deadline = System.currentTimeMillis() + 30_000
        // Waits until progress rises above 0, which shows the export has started.
        while (progress.progress == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        // Back during export opens a dialog and does not leave the screen.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ok).performClick()
        assertTrue(activity.isFinishing)
        // A second of real time gives any late export callback a chance to land. None may open the
        // share screen, and the bar must be back at 0.
        Thread.sleep(1000)
        idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(0, progress.progress)
    }

    @Test
    fun pauseAlsoPausesThePickedAudioWhenNoBuiltInTrackIsChosen() {
        // Every MediaPlayer reports 60 seconds with no preparation delay. The create listener
        // keeps the last player made, which the test takes as the picked audio's player.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        var audio: ShadowMediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { _, player -> audio = player }
        // Media permissions are granted so textAuthor opens the picker.
        shadowOf(app).grantPermissions(*DrawingConstants.mediaPermissions)
        val activity = open("sketch.mp4", 8)
        activity.findViewById<View>(R.id.textAuthor).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        val track = Uri.fromFile(File(app.cacheDir, "song.mp3").apply { writeBytes(ByteArray(8)) })
        // An 8-byte file is returned as the picked track's Uri.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(track))
        idle()

        // The editor plays from the start at its first speed; the picked track plays along.
        val video = activity.findViewById<android.widget.VideoView>(R.id.videoFeed)
        assertTrue(video.isPlaying)
        assertEquals(ShadowMediaPlayer.State.STARTED, audio!!.state)
        // imageFirst pauses both the video and the picked track.
        activity.findViewById<View>(R.id.imageFirst).performClick()
        assertFalse(video.isPlaying)
        assertEquals(ShadowMediaPlayer.State.PAUSED, audio!!.state)
    }
}
