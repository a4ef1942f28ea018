package app.ffmpeg

/** What an FFmpegController task reports; calls come from the task's own thread. */
interface FFmpegCallback {
    fun onStart()

    /** The output time written so far, in milliseconds. */
    fun onProgress(timeMs: Int?)

    fun onSuccess(message: String?)

    fun onFailure(message: String?)

    fun onCancel()
}
