/*
 * One click handler serves four choices; the camera and gallery paths check permissions first, ask
 * with request codes 14 and 13, and retry through onRequestPermissionsResult once every permission
 * is granted. When storage permission is missing on API 33 or later, the gallery path uses the
 * photo picker instead. The picker's uri is copied to a cache file on the IO dispatcher, and
 * ImageTrimActivity gets that file's path. All launches pass through openSource, which adds the AR
 * flag.
 */
package com.evmerel.draweasy.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.util.AnalyticsLogger
import app.util.DrawingConstants
import app.util.PermissionHelper
import com.evmerel.draweasy.R
import com.evmerel.draweasy.gallery.activity.GalleryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.CompletionListener
import java.io.File

/**
 * The AR drawing chooser that Main's AR card opens. Each choice opens a picture source with
 * isComeFromARDrawing=true, and that source hands its picture on to ArSketchActivity.
 */
class SelectArImageActivity : BillingBaseActivity(), View.OnClickListener {

    /** Where the gallery cannot be read (API 33+ grants no storage permission), the system picker gives the picture to ImageTrim. */
    private val photoPickerLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
            isShowSplashScreen = false
            // A cancelled pick gives a null uri, and nothing opens.
            uri?.let { openImageTrim(it) }
        }

    override fun getLayoutResId(): Int? = null

    override fun getCompletionCallback(): CompletionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.select_ar_image)
        displayCutOutInsets(findViewById(R.id.selectArRoot))
        // Each id must be in select_ar_image; a missing one makes findViewById return null, and
        // the call then throws.
        listOf(R.id.selectArCamera, R.id.selectArGallery, R.id.selectArAiDrawing, R.id.selectArTraceBooks)
            .forEach { findViewById<View>(it).setOnClickListener(this) }
    }

    override fun onClick(v: View?) {
        // A null view or any other id is ignored.
        when (v?.id) {
            R.id.selectArCamera -> openCamera()
            R.id.selectArGallery -> openGallery()
            R.id.selectArAiDrawing -> {
                AnalyticsLogger.logTrueEvent(DrawingConstants.selectArAiDrawingClick)
                openSource(Intent(this, AiDrawingActivity::class.java))
            }
            R.id.selectArTraceBooks -> openSource(Intent(this, BrameVikCategoryActivity::class.java))
        }
    }

    private fun openCamera() {
        // The camera opens only when every camera permission is already held.
        if (PermissionHelper.hasPermissions(this, DrawingConstants.cameraPermissions)) {
            openSource(Intent(this, CameraActivity::class.java))
        } else {
            // Code 14 is matched in onRequestPermissionsResult, which then calls openCamera again.
            PermissionHelper.requestPermissions(this, DrawingConstants.cameraPermissions, 14)
        }
    }

    private fun openGallery() {
        when {
            // The permission check comes first, so a device that holds storage permission gets the
            // in-app gallery even on API 33 or later.
            PermissionHelper.hasPermissions(this, DrawingConstants.storagePermissions) ->
                openSource(Intent(this, GalleryActivity::class.java))
            // On API 33 or later the picker is used instead of a permission request.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                photoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            else -> PermissionHelper.requestPermissions(this, DrawingConstants.storagePermissions, 13)
        }
    }

    /** Copies the picked picture into the cache, since ImageTrim reads a file path. */
    private fun openImageTrim(uri: Uri) {
        // Reading and writing run on the IO dispatcher, off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            // The fixed name means each pick overwrites the last copy.
            val file = File(cacheDir, "ar_picked_image")
            val copied = try {
                // A null stream makes the expression null != null, which is false; otherwise the
                // use block returns copyTo's byte count, so the result is true even for an empty
                // file.
                contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } != null
            } catch (e: Exception) {
                // Any read or write failure counts as not copied.
                false
            }
            // Back on the main thread to start the activity; a failed copy opens nothing and shows
            // no message.
            withContext(Dispatchers.Main) {
                if (copied) openSource(Intent(this@SelectArImageActivity, ImageTrimActivity::class.java).putExtra("image", file.absolutePath))
            }
        }
    }

    private fun openSource(intent: Intent) {
        // Every source opened from here is marked isComeFromARDrawing=true.
        launchActivity(intent.putExtra("isComeFromARDrawing", true))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result from an interrupted request, or any denied permission, stops here with
        // no retry.
        if (grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }) return
        when (requestCode) {
            // The retry checks the permissions again before opening anything.
            14 -> openCamera()
            13 -> openGallery()
        }
    }
}
