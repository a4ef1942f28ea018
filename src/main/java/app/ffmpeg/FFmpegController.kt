package app.ffmpeg

import kotlin.concurrent.thread

/** Runs FFmpeg commands off the main thread, one task at a time, and stops the running one on cancel(), which then reports no more progress. */
class FFmpegController {

    @Volatile
    private var engine: FFmpegEngine? = null

    fun createTask(callback: FFmpegCallback): Task = Task(callback)

    fun cancel() {
        engine?.cancel()
    }

    inner class Task(private val callback: FFmpegCallback) {

        /** [args] is an ffmpeg command line without the program name; returns at once. */
        fun execute(args: Array<String>) {
            val job = FFmpegEngine(args)
            engine = job
            thread(name = "ffmpeg", isDaemon = true) {
                callback.onStart()
                val code = try {
                    job.run { timeMs -> if (!job.isCancelled) callback.onProgress(timeMs) }
                } catch (e: Exception) {
                    // Stopping the process closes its output under the reader.
                    if (job.isCancelled) callback.onCancel() else callback.onFailure(e.localizedMessage)
                    return@thread
                }
                when {
                    job.isCancelled -> callback.onCancel()
                    code == 0 -> callback.onSuccess(job.log())
                    else -> callback.onFailure(job.log())
                }
            }
        }
    }
}
