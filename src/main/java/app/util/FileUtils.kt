/*
 * Creates and returns app folders under the first external media directory, copies files, maps
 * style indexes to raw resources and shares files through a FileProvider. Each folder getter first
 * makes the media base directory and then a named subfolder, creating either one only when
 * missing. The getters return the subfolder even if mkdir failed. deleteDataFile, readDataFile and
 * writeDataFile all work on one file, whose path is dataDir + "/" + DrawingConstants.adDataFile in
 * the app's private data directory.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.evmerel.draweasy.R
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException

object FileUtils {

    /**
     * Returns false when the source is missing or any IOException occurs. An existing file with
     * newFileName in the target directory is overwritten, because FileOutputStream truncates it.
     * If mkdirs fails, opening the output throws, and the call returns false.
     */
    fun copyFile(sourcePath:String,destinationDirPath: String,newFileName:String): Boolean {
        try {

            val srcFile = File(sourcePath)
            if (!srcFile.exists())
                return false

            val destDir = File(destinationDirPath)
            if (!destDir.exists())
                destDir.mkdirs()

            // destination file inside the target directory
            val destFile = File(destDir, newFileName)

            // use closes both streams even when the copy throws partway.
            FileInputStream(srcFile).use { input ->
                FileOutputStream(destFile).use { output -> input.copyTo(output) }
            }
            return true
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
    }

    fun deleteDataFile(context: Context){
        // Same path that readDataFile and writeDataFile build; nothing happens when the file is
        // absent, and the delete result is ignored.
        val adDataFile = File(context.applicationInfo.dataDir+"/"+DrawingConstants.adDataFile)
        if(adDataFile.exists()){
            adDataFile.delete();
        }
    }
    fun getAudioDir(context: Context): File {
        var file = File(context.externalMediaDirs[0].absolutePath)
        if (!file.exists())
            file.mkdir()
        // mkdir creates only this last element, which is why the base directory is made first; the
        // dot-prefixed name matches .shareVideo and .watermark.
        val audioFolder = File(file.absolutePath + "${File.separator}.audio")
        if (!audioFolder.exists())
            audioFolder.mkdir()
        return audioFolder
    }

    fun getAiPhotoDir(context: Context): File {
        var file = File(context.externalMediaDirs[0].absolutePath)
        if (!file.exists())
            file.mkdir()
        val photoFolder = File(file.absolutePath + "${File.separator}AI photo")
        if (!photoFolder.exists())
            photoFolder.mkdir()
        return photoFolder
    }
    // maps a style index (1..10) to its resource; unknown indexes fall back to the first style
    fun getStyleResId(index: Int): Int {
        return when (index) {
            1 -> R.raw.style1
            2 -> R.raw.style2
            3 -> R.raw.style3
            4 -> R.raw.style4
            5 -> R.raw.style5
            6 -> R.raw.style6
            7 -> R.raw.style7
            8 -> R.raw.style8
            9 -> R.raw.style9
            10 -> R.raw.style10
            else -> R.raw.style1
        }
    }

    // the bundled time-lapse tracks are the style resources (raw audio)
    fun getAudioRes(trackIndex: Int): Int = getStyleResId(trackIndex)

    /**
     * Same mapping as getAudioRes, so an out-of-range index such as 11 or 0 yields style1.
     */
    fun getRawAudioRes(trackIndex: Int): Int = getStyleResId(trackIndex)

    fun getPhotoDir(context: Context): File {
        var file = File(context.externalMediaDirs[0].absolutePath)
        if (!file.exists())
            file.mkdir()
        val photoFolder = File(file.absolutePath + "${File.separator}photo")
        if (!photoFolder.exists())
            photoFolder.mkdir()
        return photoFolder
    }

    fun getShareVideoDir(context: Context): File {
        var file = File(context.externalMediaDirs[0].absolutePath)
        if (!file.exists())
            file.mkdir()
        val shareVideoFolder = File(file.absolutePath + "${File.separator}.shareVideo")
        if (!shareVideoFolder.exists())
            shareVideoFolder.mkdir()
        return shareVideoFolder
    }

    fun getVideoDir(context: Context): File {
        var file = File(context.externalMediaDirs[0].absolutePath)
        if (!file.exists())
            file.mkdir()
        val videoFolder = File(file.absolutePath + "${File.separator}video")
        if (!videoFolder.exists())
            videoFolder.mkdir()
        return videoFolder
    }

    fun getWatermarkDir(context: Context): File {
        var file = File(context.externalMediaDirs[0].absolutePath)
        if (!file.exists()) file.mkdir()
        val watermarkFolder = File(file.absolutePath + "${File.separator}.watermark")
        if (!watermarkFolder.exists()) watermarkFolder.mkdir()
        return watermarkFolder
    }


    /**
     * Sizes the buffer from available() and reads once; any IOException, including a missing file,
     * returns "".
     */
    public fun readDataFile(context: Context):String{
        try {
            val adDataFile = File(context.applicationInfo.dataDir+"/"+DrawingConstants.adDataFile)
            val inputStream = FileInputStream(adDataFile)
            val bytes = ByteArray(inputStream.available())

            inputStream.read(bytes)
            inputStream.close();
            // Decodes with the platform default charset.
            return String(bytes)
        } catch (e: IOException) {
            e.printStackTrace()
            return ""
        }
    }


    /**
     * FileWriter creates the file or truncates an existing one; failures are only printed, so the
     * caller can't tell that the write failed.
     */
    public fun writeDataFile(context: Context,json:String){
        try {
            val adFile = FileWriter(context.applicationInfo.dataDir+"/"+DrawingConstants.adDataFile)
            // Closed also when the write fails, e.g. on a full disk.
            try {
                adFile.write(json)
                adFile.flush()
            } finally {
                adFile.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun shareFiles(context: Activity, paths: ArrayList<String>, type: String) {
        val share = Intent()
        share.action = Intent.ACTION_SEND_MULTIPLE
        share.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.")
        share.type = type

        val files = ArrayList<Uri>()

        for (path in paths) {
            val file = File(path)
            // getUriForFile throws IllegalArgumentException for a file outside the paths that this
            // provider authority is configured for.
            val uri = FileProvider.getUriForFile(
                context,
                context.packageName + ".provider",
                file
            )
            files.add(uri)
        }

        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
        // Lets the receiving app read the content URIs without holding storage permission.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // 198 is the request code that comes back to this activity's onActivityResult.
        context.startActivityForResult(share, 198)

    }

}
