/*
 * Lets the user crop an image file before drawing on it: the path arrives in the intent, is
 * decoded off the main thread, shown, and the crop overlay is bounded to where the image actually
 * lands on screen. On done, the cropped bitmap is written to the cache directory and that path
 * goes to either ArSketchActivity or SketchActivity, depending on the incoming AR flag. The bitmap
 * field is shared between the decode coroutine, showBitmap and the save step. If done is tapped
 * before decoding finishes, the save step returns null and the original path is forwarded.
 */
package com.evmerel.draweasy.activities

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.databinding.CropImageBinding
import listeners.CompletionListener
import logging.DebugLog
import com.evmerel.draweasy.R
import app.util.AdHelper
import app.util.DrawingConstants
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * getCompletionCallback hands this activity to the base class as its CompletionListener, and
 * onComplete then re-shows the banner and loads an interstitial.
 */
class ImageTrimActivity : BillingBaseActivity(), CompletionListener, View.OnClickListener {

    /**
     * The layout is set through view binding in onCreate, not by resource id.
     */
    override fun getLayoutResId(): Int? = null

    private lateinit var binding: CropImageBinding
    private var imagePath: String? = null
    private var bitmap: Bitmap? = null
    /**
     * Read from the intent and carried forward; it picks the target activity in saveAndOpenEditor.
     */
    private var comeFromArDrawing = false

    override fun getCompletionCallback(): CompletionListener = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CropImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        displayCutOutInsets(binding.root)
        initViews()
    }

    override fun shouldFinishOnBack(): Boolean {
        finish()
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Footer wiring depends on orientation, and the overlay bounds depend on the new view
        // size, so both are redone here.
        updateLayoutForOrientation()
        // Re-lay out to new view size and recompute bounds
        showBitmap()
    }

    private fun initViews() {
        AdHelper.showBannerAd(
            this,
            binding.headerInclude.layout,
            ImageTrimActivity::class.java.simpleName
        )
        binding.footerInclude.imageTwo.visibility = View.GONE
        binding.footerInclude.backButton.setOnClickListener(this)

        updateLayoutForOrientation()

        // Get inputs
        comeFromArDrawing = intent.getBooleanExtra("isComeFromARDrawing", false)
        imagePath = intent.getStringExtra("image")

        // Load image
        val path = imagePath
        if (path != null) {
            // decodeFile returns null for an unreadable or non-image file, in which case
            // showBitmap returns at its first line and nothing is shown.
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    bitmap = BitmapFactory.decodeFile(path)
                    // Views may only be touched on the main thread, so display is switched back
                    // there.
                    withContext(Dispatchers.Main) {
                        showBitmap()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun updateLayoutForOrientation() {
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.footerInclude.textOne.visibility = View.VISIBLE
            binding.footerInclude.textOne.text = getString(R.string.done)
            binding.footerInclude.textOne.setOnClickListener(this)
        } else {
            binding.footerInclude.textOne.visibility = View.GONE
            // doneButton is nullable, so it exists in only some layout variants; portrait uses it
            // as the done trigger.
            binding.doneButton?.setOnClickListener(this)
        }
    }

    private fun showBitmap() {
        val bmp = bitmap ?: return
        binding.imageView.setImageBitmap(bmp)
        // Posting defers the measurement until after layout, so width and height are not still
        // zero.
        binding.imageView.post {
            val d = binding.imageView.drawable ?: return@post
            val viewW = binding.imageView.width.toFloat()
            val viewH = binding.imageView.height.toFloat()
            val dW = d.intrinsicWidth.toFloat()
            val dH = d.intrinsicHeight.toFloat()

            val scale: Float
            val dx: Float
            val dy: Float
            // Compares aspect ratios by cross-multiplying instead of dividing. Example: a
            // 2000x1000 image in a 1000x1000 view gives 2000000000 > 1000000000, so fit width:
            // scale 0.5, dx 0, dy (1000-500)*0.5 = 250, bounds (0, 250, 1000, 750).
            if (dW * viewH > viewW * dH) {
                // Fit width
                scale = viewW / dW
                dx = 0f
                dy = (viewH - dH * scale) * 0.5f
            } else {
                // Fit height
                scale = viewH / dH
                dx = (viewW - dW * scale) * 0.5f
                dy = 0f
            }
            val bounds = RectF(dx, dy, dx + dW * scale, dy + dH * scale)
            binding.cropOverlay.setImageBounds(bounds)
            // The crop area is reset after the new bounds are set, so it starts inside the image
            // as it is now placed.
            binding.cropOverlay.resetCropArea()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.backButton -> { // Back
                onBackPressedDispatcher.onBackPressed()
            }
            R.id.tv_toolbar_one, R.id.doneButton -> { // Save + continue
                saveAndOpenEditor()
            }
        }
    }

    private fun saveAndOpenEditor() {
        lifecycleScope.launch(Dispatchers.IO) {
            // Falls back to the untouched input path when there is no bitmap yet or writing the
            // file failed.
            val finalPath = saveTrimmedBitmapToCache() ?: imagePath
            DebugLog.log("TAG", "final path >>>>>>>> $finalPath")

            withContext(Dispatchers.Main) {
                // Both targets receive the path with "imageTypePath". The AR target also gets the
                // AR flag back, and the plain editor gets the show-edge flag instead.
                if (comeFromArDrawing) {
                    launchActivity(
                        Intent(this@ImageTrimActivity, ArSketchActivity::class.java).apply {
                            putExtra("isComeFromARDrawing", true)
                            putExtra("imageType", "imageTypePath")
                            putExtra("image", finalPath)
                        }
                    )
                } else {
                    launchActivity(
                        Intent(this@ImageTrimActivity, SketchActivity::class.java).apply {
                            putExtra("imageType", "imageTypePath")
                            putExtra(DrawingConstants.isShowEdge, true)
                            putExtra("image", finalPath)
                        }
                    )
                }
                // Show the interstitial here unless it is configured for back navigation
                if (!SplashActivity.adCodesConfig.isBackInterstitial) {
                    AdHelper.showInterstitialAd(this@ImageTrimActivity)
                }
                // Finishing removes this screen, so back from the editor skips the crop step.
                finish()
            }
        }
    }

    private fun saveTrimmedBitmapToCache(): String? {
        val srcBmp = bitmap ?: return null
        // When the overlay yields no cropped bitmap, the full source image is saved instead.
        val trimmed = binding.cropOverlay.cropBitmap(srcBmp) ?: srcBmp
        return try {
            // A millisecond timestamp keeps each save a separate file in cacheDir rather than
            // overwriting an earlier one.
            val out = File(cacheDir, "trim_${System.currentTimeMillis()}.png")
            FileOutputStream(out).use { fos ->
                trimmed.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
            }
            out.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onComplete() {
        AdHelper.showBannerAd(
            this,
            binding.headerInclude.layout,
            ImageTrimActivity::class.java.simpleName
        )
        AdHelper.loadInterstitialAd(
            this,
            ImageTrimActivity::class.java.simpleName
        )
    }
}
