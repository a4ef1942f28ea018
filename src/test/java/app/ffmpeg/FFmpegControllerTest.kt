/*
 * Runs FFmpegController against real media. Helper functions call the ffmpeg and ffprobe
 * executables that JavaCPP loads to make test clips and read back their duration and stream kinds.
 * Each test drives a task through its callback and waits on a latch for success, failure or
 * cancel. One test checks a sped-up export's length and progress; the other cancels an endless
 * run, checks that the child process ends, then reuses the controller for a failing run.
 */
package app.ffmpeg

import org.bytedeco.javacpp.Loader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

private fun run(vararg args: String): String {
    val p = ProcessBuilder(*args).redirectErrorStream(true).start()
    // Output is read to the end before waitFor, so a chatty process cannot stall on a full pipe.
    // Stderr is merged in, so errors come back as text.
    return p.inputStream.bufferedReader().readText().also { p.waitFor() }
}

/** Writes a test-pattern video of [seconds] to [file] with the same ffmpeg program, shared with the screen tests. */
fun clip(file: File, seconds: Int, size: String = "160x120"): File = file.also {
    run(Loader.load(org.bytedeco.ffmpeg.ffmpeg::class.java), "-v", "error", "-y", "-f", "lavfi",
        "-i", "testsrc=duration=$seconds:size=$size:rate=25", "-pix_fmt", "yuv420p", it.path)
}

fun durationOf(file: File) = run(Loader.load(org.bytedeco.ffmpeg.ffprobe::class.java), "-v", "error",
    "-show_entries", "format=duration", "-of", "csv=p=0", file.path).trim().toDouble()

/** The kinds of the file's streams in order, such as [video, audio]. */
fun streamsOf(file: File) = run(Loader.load(org.bytedeco.ffmpeg.ffprobe::class.java), "-v", "error",
    "-show_entries", "stream=codec_type", "-of", "csv=p=0", file.path).lines().filter { it.isNotBlank() }

class FFmpegControllerTest {
    @get:Rule
    val dir = TemporaryFolder()

    /** Records what a task reports and lets the test wait for its end. */
    private class Recorder : FFmpegCallback {
        // Counted down by whichever of success, failure or cancel arrives, so await returns at the
        // task's end.
        val done = CountDownLatch(1)
        val events = ArrayList<String>()
        val progress = ArrayList<Int>()
        override fun onStart() { events += "start" }
        override fun onProgress(message: Int?) { progress += message!! }
        override fun onSuccess(message: String?) { events += "success"; done.countDown() }
        override fun onFailure(message: String?) { events += "failure: $message"; done.countDown() }
        override fun onCancel() { events += "cancel"; done.countDown() }
    }

    // The time-lapse screen's command without audio or watermark.
    private fun speedUp(input: File, output: File, speed: Double) = arrayOf(
        "-i", input.path, "-filter_complex", "[0:v]setpts=PTS/$speed[v];[v]format=yuv420p[outv]",
        "-map", "[outv]", "-c:v", "libx264", "-preset", "medium", "-crf", "23", "-shortest", output.path
    )

    @Test
    fun exportAtFourTimesSpeedQuartersTheDurationAndReportsProgress() {
        val out = File(dir.root, "out.mp4")
        val recorder = Recorder()
        // An 8-second clip with its timestamps divided by 4 should last 2 seconds, within 0.1.
        FFmpegController().createTask(recorder).execute(speedUp(clip(File(dir.root, "clip.mp4"), 8), out, 4.0))
        assertTrue(recorder.done.await(60, TimeUnit.SECONDS))
        assertEquals(listOf("start", "success"), recorder.events)
        assertEquals(2.0, durationOf(out), 0.1)
        // The last progress value must fall within 1800..2100 for this 2-second output.
        assertTrue(recorder.progress.isNotEmpty() && recorder.progress.last() in 1800..2100)
    }

    @Test
    fun cancelStopsTheRunningExportAndAFailedOneSaysWhy() {
        val recorder = Recorder()
        val controller = FFmpegController()
        // An endless source keeps ffmpeg busy until it is stopped.
        controller.createTask(recorder).execute(arrayOf("-re", "-f", "lavfi", "-i", "testsrc", "-f", "null", "-"))
        // Finds the ffmpeg child of this JVM by the " -re " in its command line, polling every 50
        // ms for up to 20 seconds.
        val running = { ProcessHandle.current().descendants().filter { " -re " in it.info().commandLine().orElse("") }.toList() }
        val until = System.currentTimeMillis() + 20_000
        while (running().isEmpty() && System.currentTimeMillis() < until) Thread.sleep(50)
        val ffmpeg = running().first()
        controller.cancel()
        assertTrue(recorder.done.await(20, TimeUnit.SECONDS))
        assertEquals(listOf("start", "cancel"), recorder.events)
        ffmpeg.onExit().get(5, TimeUnit.SECONDS)
        assertFalse("ffmpeg still runs after cancel", ffmpeg.isAlive)

        val failed = Recorder()
        // The same controller is reused after cancel, and the failure message must name the
        // missing input.
        controller.createTask(failed).execute(speedUp(File(dir.root, "missing.mp4"), File(dir.root, "x.mp4"), 2.0))
        assertTrue(failed.done.await(20, TimeUnit.SECONDS))
        assertTrue(failed.events.last(), failed.events.last().startsWith("failure") && "missing.mp4" in failed.events.last())
    }
}
