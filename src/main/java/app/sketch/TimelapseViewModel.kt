/*
 * Turns the video at a stored path into a speed-changed MP4 through FFmpeg, optionally with an
 * image overlay and a looping audio track, and exposes every setting and result as LiveData.
 * prepare seeds the input path, overlay flag and speed list once, and the setters record the speed
 * and audio choice. startExport then works on the IO dispatcher: it parses the speed, resolves the
 * audio source from customAudioData, trackIndexData and audioPath, and builds one of four FFmpeg
 * argument arrays. Progress, success, cancel and failure come back through the FFmpeg callbacks,
 * which post to the progress, saving, ready and error LiveData.
 */
package app.sketch

import android.app.Application
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.event.ExportPathEvent
import app.ffmpeg.FFmpegCallback
import app.ffmpeg.FFmpegController
import com.evmerel.draweasy.R
import app.util.getVideoDuration
import app.util.FileUtils
import com.evmerel.draweasy.datalayers.model.TimeLapseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream

/**
 * State is held in private MutableLiveData exposed as read-only LiveData; audioPath and started
 * are plain fields.
 */
class TimelapseViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Makes prepare run once, so a second call keeps the current path and selections instead of
     * resetting them.
     */
    private var started = false

    private val pathData = MutableLiveData<String>()
    val pathLive: LiveData<String> = pathData

    /**
     * Later read by startExport as addWatermark, so true adds the overlay image to the output.
     */
    private val timeLapseData = MutableLiveData<Boolean>()
    val timeLapseLive: LiveData<Boolean> = timeLapseData

    private val speedOptionsData = MutableLiveData<ArrayList<TimeLapseModel>>()
    val speedOptionsLive: LiveData<ArrayList<TimeLapseModel>> = speedOptionsData

    /**
     * Padded to match the " 1x " entry in the speed list; startExport strips the "x" and spaces
     * before parsing.
     */
    private val speedData = MutableLiveData(" 1x ") // default
    val speedLive: LiveData<String> = speedData

    /**
     * Bundled track number for getRawAudioPath, where 0 means no track and no audio stream.
     */
    private val trackIndexData = MutableLiveData(0)
    val trackIndexLive: LiveData<Int> = trackIndexData

    private val audioUriData = MutableLiveData<Uri>()
    val audioUriLive: LiveData<Uri> = audioUriData

    private val audioNameData = MutableLiveData<String>()
    val audioNameLive: LiveData<String> = audioNameData

    /**
     * Written from the IO coroutine in setAudioUri and read in startExport; it stays empty when no
     * MediaStore entry matches the picked file's name.
     */
    private var audioPath = ""

    private val customAudioData = MutableLiveData(false)
    val customAudioLive: LiveData<Boolean> = customAudioData

    /**
     * True while an export runs; startExport returns early while it is set, so only one export
     * starts at a time.
     */
    private val savingFlagData = MutableLiveData(false)
    val savingFlagLive: LiveData<Boolean> = savingFlagData

    private val exportProgressData = MutableLiveData(0)
    val exportProgressLive: LiveData<Int> = exportProgressData

    private val videoReadyData = MutableLiveData<ExportPathEvent>()
    val videoReadyLive: LiveData<ExportPathEvent> = videoReadyData

    private val errorData = MutableLiveData<ExportPathEvent>()
    val errorLive: LiveData<ExportPathEvent> = errorData

    /**
     * One controller shared by encodeVideo, cancelExport and onCleared, so cancelling stops the
     * task that the current export started.
     */
    private val ffmpegRunner = FFmpegController()

    fun prepare(path: String, timeLapse: Boolean) {
        if (started) return
        started = true

        pathData.value = path
        timeLapseData.value = timeLapse

        // Speeds run from 0.25x to 10x in 0.5 steps after 0.5x, all unselected. Whole-number
        // labels carry spaces, which the parsing in startExport trims: " 10x " gives 10.0 and
        // "0.25x" gives 0.25.
        val speedOptions = ArrayList<TimeLapseModel>().apply {
            add(TimeLapseModel("0.25x", false))
            add(TimeLapseModel("0.5x", false))
            add(TimeLapseModel(" 1x ", false))
            add(TimeLapseModel("1.5x", false))
            add(TimeLapseModel(" 2x ", false))
            add(TimeLapseModel("2.5x", false))
            add(TimeLapseModel(" 3x ", false))
            add(TimeLapseModel("3.5x", false))
            add(TimeLapseModel(" 4x ", false))
            add(TimeLapseModel("4.5x", false))
            add(TimeLapseModel(" 5x ", false))
            add(TimeLapseModel("5.5x", false))
            add(TimeLapseModel(" 6x ", false))
            add(TimeLapseModel("6.5x", false))
            add(TimeLapseModel(" 7x ", false))
            add(TimeLapseModel("7.5x", false))
            add(TimeLapseModel(" 8x ", false))
            add(TimeLapseModel("8.5x", false))
            add(TimeLapseModel(" 9x ", false))
            add(TimeLapseModel("9.5x", false))
            add(TimeLapseModel(" 10x ", false))
        }

        speedOptionsData.value = speedOptions
    }

    fun beginProcessing() {
        customAudioData.value = true
        trackIndexData.value = 0
    }

    /**
     * Sets the flags at once on the main thread, then resolves the display name and looks for a
     * MediaStore file of that name on IO. Until that finishes, audioPath keeps its earlier value.
     */
    fun setAudioUri(uri: Uri) {
        audioUriData.value = uri
        customAudioData.value = true
        trackIndexData.value = 0
        viewModelScope.launch(Dispatchers.IO) {
            val name = resolveDisplayName(uri)
            val path = queryAudioPath(name)
            audioPath = path
            audioNameData.postValue(name)
        }
    }

    fun setSpeed(speed: String) {
        speedData.value = speed
    }

    /**
     * Passing 0 clears the audio choice, so the export has no audio stream.
     */
    fun selectRawAudio(i: Int) {
        customAudioData.value = false
        trackIndexData.value = i
    }

    /**
     * Leaves audioPath as it is, so the path from the last setAudioUri lookup is reused, or stays
     * empty if there was none.
     */
    fun selectCustomAudio() {
        customAudioData.value = true
    }

    fun startExport() {
        if (savingFlagData.value == true) return
        savingFlagData.value = true
        exportProgressData.value = 0

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Empty when prepare was never called.
                val path = pathData.value.orEmpty()
                val addWatermark = timeLapseData.value ?: false
                val speedLabel = speedData.value ?: "1x"
                // For example, "1.5x" becomes "1.5" and then 1.5. A label without a number throws
                // NumberFormatException, which the catch below reports.
                val speed = speedLabel.replace("x", "").trim().toDouble()

                val input = File(path)
                val output = File(
                    FileUtils.getShareVideoDir(getApplication<Application>()),
                    getApplication<Application>().getString(R.string.videoFileName) + ".mp4"
                )
                // The output name is fixed, so each export replaces the previous file in the share
                // directory.
                if (output.exists()) output.delete()

                // customAudioData is the audio source flag. setAudioUri sets it true so the path
                // found for the picked file is used, while selectRawAudio sets it false to use a
                // bundled track.
                val audio: String = if (customAudioData.value == true) audioPath else getRawAudioPath()

                encodeVideo(
                    input = input.absolutePath,
                    output = output.absolutePath,
                    speed = speed,
                    audio = audio,
                    addWatermark = addWatermark
                )
            } catch (e: Exception) {
                // Catches parse errors and failures while copying raw audio or the overlay image,
                // then clears the saving flag so a new export can start.
                e.printStackTrace()
                savingFlagData.postValue(false)
                errorData.postValue(ExportPathEvent(e.localizedMessage ?: "Error saving video"))
            }
        }
    }

    // Cancels the export: stops the running FFmpeg process and resets the UI state
    fun cancelExport() {
        ffmpegRunner.cancel()
        savingFlagData.value = false
        exportProgressData.value = 0
    }

    /**
     * A file URI gives its last path segment, a content URI gives the DISPLAY_NAME column of its
     * first row, and any other scheme gives the whole URI string. A null or blank result falls
     * back to the defaultFileName string.
     */
    private fun resolveDisplayName(uri: Uri): String {
        val context = getApplication<Application>()
        var name: String? = null
        when (uri.scheme.toString()) {
            "file" -> {
                name = uri.lastPathSegment
            }
            "content" -> {
                // A null cursor or an empty result leaves name null, which leads to the fallback
                // name.
                val cursor = context.contentResolver.query(uri, null, null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
                }
                cursor?.close()
            }
            else -> {
                name = uri.toString()
            }
        }
        if (!name.isNullOrBlank()) {
            return name
        }
        return context.getString(R.string.defaultFileName)
    }

    /**
     * The copy of the bundled track is made once and reused on later exports through the
     * existsfile check.
     */
    private fun getRawAudioPath(): String {
        // trackIndexData holds the bundled track index set by selectRawAudio. Index 0 means no
        // track, and the empty path sends encodeVideo into its video-only branches.
        val audioIndex = trackIndexData.value ?: 0
        if (audioIndex == 0) return ""

        val context = getApplication<Application>()
        // For example, index 3 gives the audioFilePrefix string followed by "3.mp3".
        val fileName = "${context.getString(R.string.audioFilePrefix)}$audioIndex.mp3"

        val existingFile = File(FileUtils.getAudioDir(context), fileName)
        if (existingFile.exists()) return existingFile.absolutePath

        // Copy the bundled raw audio into the audio directory
        val outputPath = File(FileUtils.getAudioDir(context), fileName)
        context.resources.openRawResource(FileUtils.getRawAudioRes(audioIndex)).use { input ->
            FileOutputStream(outputPath).use { out ->
                input.copyTo(out)
            }
        }
        return outputPath.absolutePath
    }

    /**
     * Queries only the DATA column of every external audio entry, with no selection, so the whole
     * table is scanned. A null cursor gives an empty path.
     */
    private fun queryAudioPath(name: String): String {
        val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Audio.Media.DATA
        )
        val cursor = getApplication<Application>().contentResolver.query(uri, projection, null, null, null)
        cursor?.let {
            return findMatchingPath(it, name)
        }
        return ""
    }

    /**
     * The loop never stops early, so when several files share the name, the last one in cursor
     * order wins. Any exception is logged and the path found so far is returned, and use closes
     * the cursor either way.
     */
    private fun findMatchingPath(cursor: Cursor, name: String): String {
        var path = ""
        try {
            cursor.use {
                if (it.moveToFirst()) {
                    do {
                        // An entry with no data path is skipped, and the scan goes on.
                        val dataPath = it.getColumnString(MediaStore.Audio.Media.DATA) ?: continue
                        val file = File(dataPath)
                        if (file.name == name) {
                            path = file.absolutePath
                        }
                    } while (it.moveToNext())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return path
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when the column is absent;
     * findMatchingPath catches it.
     */
    private fun Cursor.getColumnString(columnName: String): String? {
        return getString(this.getColumnIndexOrThrow(columnName))
    }

    private fun encodeVideo(
        input: String,
        output: String,
        speed: Double,
        audio: String,
        addWatermark: Boolean
    ) {
        val context = getApplication<Application>()
        // The overlay PNG is decoded from the drawable and written only when it is missing, then
        // reused.
        val watermarkFile = File(FileUtils.getWatermarkDir(context), "watermark.png")

        if (!watermarkFile.exists()) {
            val watermarkResId = R.drawable.watermark
            val bm = BitmapFactory.decodeResource(context.resources, watermarkResId)
            FileOutputStream(watermarkFile).use { out ->
                bm.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
        }

        val cmd = when {
            // addWatermark carries the timeLapse flag from prepare and selects the watermark
            // overlay, placed 100 px in from the right and bottom edges. The watermark is input 2
            // when audio is input 1.
            addWatermark && !audio.isBlank() ->
                arrayOf(
                    "-i", input,
                    "-stream_loop", "-1",
                    "-i", audio,
                    "-i", watermarkFile.absolutePath,
                    "-filter_complex", "[0:v]setpts=PTS/$speed[v];[v][2]overlay=W-w-100:H-h-100[outv]",
                    "-map", "[outv]",
                    "-map", "1:a",
                    "-shortest",
                    output
                )

            // With audio, -stream_loop -1 repeats the audio input endlessly and -shortest ends the
            // output with the sped-up video. The audio stream comes from input 1.
            !audio.isBlank() ->
                arrayOf(
                    "-i", input,
                    "-stream_loop", "-1",
                    "-i", audio,
                    "-filter_complex", "[0:v]setpts=PTS/$speed[v];[v]format=yuv420p[outv]",
                    "-map", "[outv]",
                    "-map", "1:a",
                    "-shortest",
                    output
                )

            else ->
                if (addWatermark) {
                    // Without audio the overlay image becomes input 1, and the video is encoded
                    // with libx264 at CRF 23.
                    arrayOf(
                        "-i", input,
                        "-i", watermarkFile.absolutePath,
                        "-filter_complex", "[0:v]setpts=PTS/$speed[v];[v][1]overlay=W-w-100:H-h-100[outv]",
                        "-map", "[outv]",
                        "-c:v", "libx264",   // video codec
                        "-preset", "medium",
                        "-crf", "23",        // video quality
                        "-shortest",
                        output
                    )
                } else {
                    arrayOf(
                        "-i", input,
                        "-filter_complex", "[0:v]setpts=PTS/$speed[v];[v]format=yuv420p[outv]",
                        "-map", "[outv]",
                        "-c:v", "libx264",
                        "-preset", "medium",
                        "-crf", "23",
                        "-shortest",
                        output
                    )
                }
        }

        // The video's length from ms to seconds, divided by the playback speed
        val outputDurationSec = getVideoDuration(input).toDouble() / 1000.0 / speed

        // Errors thrown while creating or starting the FFmpeg task are reported the same way as
        // failures in the callback.
        try {
            ffmpegRunner.createTask(object : FFmpegCallback {
                // A null timeMs makes the !! throw inside the callback.
                override fun onProgress(timeMs: Int?) {
                    // The output time in ms, turned into a percentage
                    val outputTimeMs = timeMs!!.toDouble()
                    // outputDurationSec is the output length in seconds (input ms / 1000 /
                    // speed), and the callback value is treated as ms. For example, a 10000 ms
                    // input at speed 2 gives 5 s, so a value of 2500 gives (2500 / 5 * 100) /
                    // 1000 = 50. Values above 100 are dropped, not posted.
                    val percent = (((outputTimeMs / outputDurationSec) * 100) / 1000).toInt()
                    if (percent <= 100) exportProgressData.postValue(percent)
                }

                // Posts 100 so the progress ends full even when the last onProgress value was
                // lower, then sends the output path.
                override fun onSuccess(message: String?) {
                    exportProgressData.postValue(100)
                    savingFlagData.postValue(false)
                    videoReadyData.postValue(ExportPathEvent(output))
                }

                // Only clears the saving flag; cancelExport has already reset the progress.
                override fun onCancel() {
                    savingFlagData.postValue(false)
                }

                override fun onFailure(message: String?) {
                    savingFlagData.postValue(false)
                    errorData.postValue(ExportPathEvent(message ?: "FFmpeg process failed"))
                }

                override fun onStart() {
                }
            }).execute(cmd)
        } catch (e: Exception) {
            e.printStackTrace()
            savingFlagData.postValue(false)
            errorData.postValue(ExportPathEvent(e.localizedMessage ?: "Failed to start FFmpeg"))
        }
    }

    /**
     * Stops any running FFmpeg task when the ViewModel is cleared, so it does not go on writing
     * the output file.
     */
    override fun onCleared() {
        super.onCleared()
        ffmpegRunner.cancel()
    }
}
