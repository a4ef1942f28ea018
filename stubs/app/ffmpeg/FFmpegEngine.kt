// Stand-in for the native FFmpeg engine that an Android build bundles (no FFmpeg build for Android is
// served): runs the ffmpeg program of org.bytedeco's ffmpeg-platform-gpl (Linux x86_64 and arm64) as a
// process and reads its progress.
package app.ffmpeg

import org.bytedeco.javacpp.Loader

class FFmpegEngine(private val args: Array<String>) {

    private var process: Process? = null
    private val lines = ArrayDeque<String>()

    @Volatile
    var isCancelled = false
        private set

    /** Runs the command to its end, giving [onTime] the output time written so far (ms); returns the exit code. */
    fun run(onTime: (Int) -> Unit): Int {
        val command = listOf(program, "-nostdin", "-hide_banner", "-nostats", "-progress", "pipe:1") + args
        val started = synchronized(this) {
            if (isCancelled) return -1
            ProcessBuilder(command).redirectErrorStream(true).start().also { process = it }
        }
        started.inputStream.bufferedReader().forEachLine { line ->
            if (line.startsWith("out_time_us=")) {
                line.substringAfter('=').toLongOrNull()?.let { onTime((it / 1000).toInt()) }
            } else if (!line.matches(PROGRESS_LINE)) {
                if (lines.size == LOG_LINES) lines.removeFirst()
                lines.addLast(line)
            }
        }
        return started.waitFor()
    }

    /** The last lines ffmpeg wrote to its log. */
    fun log(): String = lines.joinToString("\n")

    @Synchronized
    fun cancel() {
        isCancelled = true
        // ffmpeg can outlive SIGTERM (an endless input with -re does), so it is killed.
        process?.destroyForcibly()
    }

    private companion object {
        const val LOG_LINES = 20
        val PROGRESS_LINE = Regex("^[a-z_0-9]+=\\S*$")
        val program: String by lazy { Loader.load(org.bytedeco.ffmpeg.ffmpeg::class.java) }
    }
}
