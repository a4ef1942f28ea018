/*
 * Top-level helpers shared across the app: load an image into a view with a caption, read a text
 * file from the app's data directory, and record the display size into two global vars. The size
 * vars stay 0 until setBaseWindowDimensions runs.
 */
package com.common.module.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide

import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * This is a file name inside the app's data directory. It is a var, so reassigning it changes
 * which file readDataFromFile opens.
 */
var AD_FILE_NAME: String = "adDataFile"
/**
 * Size in pixels from the display metrics, written only by setBaseWindowDimensions.
 */
var SCREEN_HEIGHT: Int = 0
var SCREEN_WIDTH: Int = 0

@SuppressLint("CheckResult")
fun loadImageFromPath(imageView: ImageView?, imagePath: String?, description: String?, textView: TextView?, activity: Activity) {

    // The caption is set even when imageView is null, and before the image load starts.
    textView?.text = description
    try {
        // Glide first shows a preview at 20% of the full size, then replaces it with the full
        // image.
        if (imageView != null) Glide.with(activity).load(imagePath).thumbnail(0.2f).into(imageView)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Returns the whole file decoded as UTF-8. A missing file throws FileNotFoundException, an
 * IOException, so the result is then "". The buffer is sized by available() and filled by a single
 * read.
 */
fun readDataFromFile(context: Context): String {
    try {
        val file =
            File(context.applicationInfo.dataDir + "/" + AD_FILE_NAME)
        val inputStream = FileInputStream(file)
        val buffer = ByteArray(inputStream.available())
        inputStream.read(buffer)
        inputStream.close()
        return String(buffer, Charsets.UTF_8)
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return ""
}

fun setBaseWindowDimensions(context: Context) {
    val displayMetrics = context.resources.displayMetrics
    SCREEN_HEIGHT = displayMetrics.heightPixels
    SCREEN_WIDTH = displayMetrics.widthPixels
}
