/*
 * Shows one saved image from the path passed in the intent and offers share, delete, download to
 * the public Pictures folder and edit actions. onCreate inflates the binding and then runs
 * setupViews, which reads the path, loads the image with Glide and sizes the preview from the
 * decoded bitmap's width and height. Edit leads to one of two sketch screens, chosen by an intent
 * flag. The non-AR screen first needs camera permission, so the permission result and the return
 * from app settings both call openSketch again. Share and settings results arrive through
 * launchers that are registered when the activity is constructed.
 */
package com.evmerel.draweasy.activities

import android.content.Intent
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import listeners.CompletionListener
import com.bumptech.glide.Glide
import databinding.ActivityImagePreviewBinding
import logging.DebugLog
import com.evmerel.draweasy.R
import app.util.AdHelper
import app.util.DrawingConstants
import app.util.FileUtils
import app.util.PermissionHelper
import app.util.shareImage
import app.util.showDeleteDialog
import java.io.File

class ImagePreviewActivity : BillingBaseActivity(), CompletionListener, View.OnClickListener {

    /**
     * Returns null; the content view is set from the view binding in onCreate instead.
     */
    override fun getLayoutResId(): Int? = null

    private lateinit var binding: ActivityImagePreviewBinding
    private var imagePath: String = ""
    private var comeFromArDrawing = false

    /**
     * The orientation recorded in setupViews; it only changes inside the one-time landscape branch
     * of onConfigurationChanged.
     */
    private var orientation: Int = 0
    private var isLandscapeHandled = false

    /**
     * Launchers are created as fields because registerForActivityResult must be called before the
     * activity is started.
     */
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onSettingsResult(result)
    }

    private val shareLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onShareResult(result)
    }

    /**
     * Needs binding to be set already. loadImage must run before anything reads imagePath, because
     * it is what assigns it.
     */
    private fun setupViews() {
        orientation = resources.configuration.orientation
        setupToolbar(binding.root, binding.toolbar.toolbarLayout)
        loadBannerAd()
        setupTitle()
        setClickListeners()
        loadImage()
        readIntentFlags()

        binding.ivDelete.isSelected = true
        binding.ivShare.isSelected = true
        binding.ivDownload.isSelected = true
    }

    /**
     * finishesOnBack always returns true, so back always finishes this screen.
     */
    override fun shouldFinishOnBack(): Boolean = finishesOnBack()

    /**
     * The base class gets this activity as its CompletionListener, so onComplete below runs on
     * that callback.
     */
    override fun getCompletionCallback(): CompletionListener = this

    override fun onComplete() {
        loadBannerAd()
    }


    /**
     * The share result itself is ignored; only isShowSplashScreen is cleared on return.
     */
    private fun onShareResult(result: ActivityResult) {
        isShowSplashScreen = false
    }

    /**
     * Confirming the dialog deletes the file. Dismissing it leaves the file and the screen as they
     * are.
     */
    private fun showDeleteDialog() {
        showDeleteDialog(
            this,
            getString(R.string.delete_confirmation),
        ) { deleteImageAndFinish() }
    }

    private fun deleteImageAndFinish() {
        try {
            // The result is set and the screen closed only when the file exists and is deleted.
            // For a missing path or a failed delete the activity stays open.
            File(imagePath).takeIf { it.exists() && it.delete() }?.apply {
                setResult(RESULT_OK)
                finish()
            }
        } catch (e: Exception) {
        }
    }

    private fun loadImage() {
        // A missing extra becomes the text "null" through toString. Glide then fails to load it
        // and shows only the placeholder.
        imagePath = intent.getStringExtra("imagePath").toString()
        val fileName = File(imagePath).nameWithoutExtension

        // Bundled default AI images can't be deleted or downloaded
        if (fileName.matches(Regex("^img_default_ai_[1-6]$"))) {
            binding.ivDelete.visibility = View.GONE
            binding.ivDownload.visibility = View.GONE
        }

        Glide.with(this).load(imagePath).placeholder(R.drawable.img_placeholder).into(binding.ivPreview)

        // Runs after the Glide request is queued. It decodes the file separately, so it does not
        // wait for Glide.
        adjustPreviewAspectRatio()
    }

    private fun readIntentFlags() {
        comeFromArDrawing = intent.getBooleanExtra("isComeFromARDrawing", false)
    }

    private fun finishesOnBack(): Boolean = true

    private fun loadBannerAd() {
        AdHelper.showBannerAd(
            this,
            binding.adLayout.bannerContainer,
            ImagePreviewActivity::class.java.simpleName,
        )
    }

    /**
     * Starts the AR sketch screen with the same path and finishes this one, so back from the
     * sketch does not return here.
     */
    private fun openArSketch(imagePath: String) {
        val intent = Intent(this, ArSketchActivity::class.java).apply {
            putExtra("imageType", "imageTypePath")
            putExtra("image", imagePath)
        }

        launchActivity(intent)
        // The interstitial is shown here only when the config does not set isBackInterstitial.
        if (!SplashActivity.adCodesConfig.isBackInterstitial) {
            AdHelper.showInterstitialAd(this)
        }
        finish()
    }

    /**
     * With camera permission granted, it opens SketchActivity with edge display on and ads off,
     * then finishes. Without it, it asks for permission with request code 14, and
     * onRequestPermissionsResult calls this method again.
     */
    private fun openSketch(imagePath: String) {
        if (PermissionHelper.hasPermissions(this, DrawingConstants.cameraPermissions)) {
            val intent = Intent(this, SketchActivity::class.java).apply {
                putExtra("imageType", "imageTypePath")
                putExtra("image", imagePath)
                putExtra(DrawingConstants.isShowEdge, true)
                putExtra("showAds",false)
            }
            launchActivity(intent)
            if (!SplashActivity.adCodesConfig.isBackInterstitial) {
                AdHelper.showInterstitialAd(this)
            }
            finish()
        } else {
            PermissionHelper.requestPermissions(this, DrawingConstants.cameraPermissions, 14)
        }
    }

    private fun onSettingsResult(result: ActivityResult) {
        isShowSplashScreen = false
        openSketch(imagePath)
    }


    /**
     * Decodes the whole file only to read its pixel size. An empty path or a file that cannot be
     * decoded leaves the layout unchanged. For example, 1080×1920 in portrait gives the ratio
     * "1080:1920" and 70% of the constraint width. A square or wide image gets 90%, and in
     * landscape every image gets 100%.
     */
    fun adjustPreviewAspectRatio() {
        if (imagePath.isEmpty()) return

        val bitmap = BitmapFactory.decodeFile(imagePath)
        bitmap?.let {
            val width = it.width
            val height = it.height
            if (width <= 0 || height <= 0) return

            val aspectRatio = "$width:$height"
            val params = binding.ivPreview.layoutParams as ConstraintLayout.LayoutParams

            when {
                resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE -> {
                    params.matchConstraintPercentWidth = 1f
                }

                height > width -> {
                    params.matchConstraintPercentWidth = 0.7f
                }

                height == width -> {
                    params.matchConstraintPercentWidth = 0.9f
                }

                else -> {
                    params.matchConstraintPercentWidth = 0.9f
                }
            }

            params.dimensionRatio = aspectRatio
            binding.ivPreview.layoutParams = params
        }
    }

    /**
     * Handles every clickable view registered in setClickListeners. A null view matches no branch
     * and does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.title_back_iv -> {
                onBackPressedDispatcher.onBackPressed()
            }

            R.id.ivShare -> {
                shareImage(imagePath, "", shareLauncher)
            }

            R.id.ivDelete -> {
                showDeleteDialog()
            }

            R.id.ivDownload -> {
                // The file is saved as download_ plus the current time in milliseconds plus .png,
                // so repeated downloads do not overwrite each other. The toast reports whether
                // FileUtils.copyFile returned true.
                val destPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath
                val fileName = "download_${System.currentTimeMillis()}.png"

                val copied = FileUtils.copyFile(imagePath, destPath, fileName)
                val msg = if (copied) getString(R.string.image_saved)
                else getString(R.string.save_failed)

                showToast(msg, true, Toast.LENGTH_SHORT)
            }

            R.id.btnEdit -> {
                DebugLog.log("TAG", "isfrom >>>>>>>>>>> $comeFromArDrawing")
                // The flag is read in setupViews, so it reflects the launching intent.
                if (comeFromArDrawing) {
                    openArSketch(imagePath)
                } else {
                    openSketch(imagePath)
                }
            }
        }
    }

    private fun setClickListeners() {
        binding.toolbar.titleBackIv.setOnClickListener(this)
        binding.ivShare.setOnClickListener(this)
        binding.ivDelete.setOnClickListener(this)
        binding.ivDownload.setOnClickListener(this)
        binding.btnEdit.setOnClickListener(this)
    }

    private fun setupTitle() {
        binding.toolbar.tvTitle.visibility = View.VISIBLE
        binding.toolbar.tvTitle.setTextColor(ContextCompat.getColor(this, R.color.toolbar_title))
        binding.toolbar.tvTitle.text = getString(R.string.preview)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImagePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    /**
     * The preview is resized on every configuration change. The banner is rebuilt at most once per
     * instance, and only when the recorded orientation is landscape, because isLandscapeHandled
     * stays true afterwards.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adjustPreviewAspectRatio()
        // Check if the screen is in landscape and hasn't been handled yet
        if (orientation != Configuration.ORIENTATION_UNDEFINED && !isLandscapeHandled && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscapeHandled = true

            // The old banner views are removed before the new request, so the two do not stack in
            // the container.
            binding.adLayout.bannerContainer.removeAllViews()

            AdHelper.showBannerAd(
                this, binding.adLayout.bannerContainer,
                ImagePreviewActivity::class.java.simpleName
            )

            // Update the current orientation after refreshing ads
            orientation = resources.configuration.orientation
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Code 14 is the camera request made by openSketch. If permission is now granted, the edit
        // flow goes on. If not, the rationale dialog is shown.
        if (requestCode == 14) {
            if (PermissionHelper.hasPermissions(this, DrawingConstants.cameraPermissions)) {
                openSketch(imagePath)
            } else {
                showPermissionRationale(
                    requestCode,
                    getString(R.string.permission_required),
                    getString(R.string.camera_permission_message),
                    permissions
                )
            }
        }
    }

    /**
     * The positive action either asks for the permissions again or, when no rationale should be
     * shown, opens the app's details screen in settings. The negative action does nothing.
     */
    private fun showPermissionRationale(
        requestCode: Int,
        title: String,
        message: String,
        permissions: Array<String>,
    ) {
        PermissionHelper.dismissPermissionDialog()
        PermissionHelper.showPermissionDialog(
            this,
            title,
            message,
            {
                // shouldShowRationale being false after a denial covers the case where the system
                // will no longer show its own prompt. The only way forward then is through
                // settings.
                if (!PermissionHelper.shouldShowRationale(
                        this,
                        permissions
                    )
                ) {
                    val intent = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", packageName, null)
                    }
                    // The settings result goes to onSettingsResult, which calls openSketch
                    // again. That rechecks the permission and asks again if it is still denied.
                    if (requestCode == 14) settingsLauncher.launch(intent)
                } else {
                    PermissionHelper.requestPermissions(
                        this,
                        permissions,
                        requestCode
                    )
                }
            },
            { view -> },
        )
    }

}
