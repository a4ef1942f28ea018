/*
 * Runs a portrait-locked camera preview with back/front switching, a torch toggle and a capture
 * button, and passes the captured picture on to a drawing screen. A capture shows a dialog and
 * takes a picture. The asynchronous bitmap callback then stores the image in
 * DrawingConstants.cachedBitmap, launches ArSketchActivity or SketchActivity depending on the
 * isComeFromARDrawing extra, and finishes. Because the screen never rotates, an
 * OrientationEventListener counter-rotates the control icons instead. The camera and the listener
 * are started in onResume and stopped in onPause, and the camera is destroyed in onDestroy;
 * interstitial ads are loaded and shown according to flags in SplashActivity.adCodesConfig.
 */
package com.evmerel.draweasy.activities

import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.OrientationEventListener
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import app.databinding.CameraBinding
import com.evmerel.draweasy.R
import app.util.DrawingConstants
import app.util.AdHelper
import app.util.showHelpDialog
import listeners.CompletionListener

class CameraActivity : BillingBaseActivity(), CompletionListener , View.OnClickListener {

    private lateinit var binding: CameraBinding
    /**
     * Tracks whether the torch is on; toggleFlash flips it, and toggleCamera clears it when
     * switching to the front camera.
     */
    private var flashOn = false
    private var loadingDialog: Dialog? = null

    private var orientationListener: OrientationEventListener? = null
    /**
     * Last icon rotation in degrees, one of 0, 90, 180 or 270, compared against each sensor
     * reading to skip repeated animations.
     */
    private var rotation = 0f
    private var comeFromArDrawing:Boolean = false
    private var useBackCamera = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Locks to portrait, so feedback on device rotation comes from the orientation listener
        // rather than from layout changes.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        binding = CameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupCamera()
    }

    private fun setupCamera() {
        setLightStatusBars(false)
        displayCutOutInsets(binding.root)
        setClickListeners()
        readIntentFlag()
        // Starts on the back camera to match useBackCamera's initial true value.
        setFacing(Facing.BACK)
        setupCameraListener()
        setupOrientationListener()

        if (SplashActivity.adCodesConfig.isShowGalleryInitAd) AdHelper.loadInterstitialAd(this, this::class.java.simpleName)

    }

    private fun setupCameraListener() {
        binding.camera.setLifecycleOwner(this)
        binding.camera.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                super.onPictureTaken(result)

                try {
                    // The bitmap arrives in a later callback. This outer catch covers only what
                    // toBitmap throws synchronously; a null bitmap shows the error and keeps the
                    // camera open.
                    result.toBitmap { bmp ->
                        if (bmp != null) {
                            try {
                                loadingDialog?.dismiss()
                                // The bitmap reaches the next screen through this shared field;
                                // the intent carries only the imageType "imageTypeBitmap".
                                DrawingConstants.cachedBitmap = bmp
                                if (comeFromArDrawing) {
                                    launchArSketch()
                                } else {
                                    launchSketch()
                                }
                            } catch (e: Exception) {
                                // If launching fails, the dialog is closed, the error is shown and
                                // this screen finishes, the same as in the outer catch.
                                loadingDialog?.dismiss()
                                showToast(
                                    getString(R.string.cameraError),
                                    true
                                )
                                finish()
                            }

                        } else {
                            // A null bitmap closes the dialog and shows the error but does not
                            // finish, so the user can try another capture.
                            loadingDialog?.dismiss()
                            showToast(getString(R.string.cameraError), true)
                        }
                    }

                } catch (e: Exception) {
                    loadingDialog?.dismiss()
                    showToast(getString(R.string.cameraError), true)
                    finish()
                }
            }
        })
    }

    private fun toggleFlash() {
        val packageManager: PackageManager = this@CameraActivity.applicationContext.packageManager
        // On devices without a flash the tap does nothing, leaving flashOn and the icon unchanged.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            try {
                if (!flashOn) {
                    binding.camera.flash = Flash.TORCH
                    binding.flashButton.setImageResource(R.drawable.flash_on)
                    flashOn = true
                } else {
                    binding.camera.flash = Flash.OFF
                    binding.flashButton.setImageResource(R.drawable.flash_off)
                    flashOn = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun toggleCamera() {
       if (useBackCamera) {
           setFacing(Facing.FRONT)
           useBackCamera = false
           // The flash button is hidden for the front camera, and a lit torch is also turned off
           // so that flashOn and the icon match the camera when the back lens returns.
           binding.flashButton.visibility = View.GONE

           if (flashOn) {
               binding.camera.flash = Flash.OFF
               binding.flashButton.setImageResource(R.drawable.flash_off)
               flashOn = false
           }

       } else {
           useBackCamera = true
           setFacing(Facing.BACK)
           binding.flashButton.visibility = View.VISIBLE
       }
    }

    private fun readIntentFlag() {
        comeFromArDrawing = intent.getBooleanExtra("isComeFromARDrawing" , false)
    }

    /**
     * Optionally shows the interstitial, then returns true for shouldFinishOnBack in every case.
     */
    private fun showInterstitialOnBack(): Boolean {
        if (SplashActivity.adCodesConfig.isShowGalleryInitAd) AdHelper.showInterstitialAd(this@CameraActivity)
        return true
    }

    override fun shouldFinishOnBack() = showInterstitialOnBack()

    private fun launchArSketch() {
        val intent = Intent(this@CameraActivity, ArSketchActivity::class.java)
        intent.putExtra("isComeFromARDrawing", true)
        intent.putExtra("imageType", "imageTypeBitmap")
        launchActivity(intent)
        // The interstitial follows the launch only when the back-interstitial flag is off; finish
        // removes the camera from the back stack, so going back from the sketch screen skips it.
        if (!SplashActivity.adCodesConfig.isBackInterstitial) AdHelper.showInterstitialAd(this)
        finish()
    }

    private fun launchSketch() {
        val intent = Intent(this@CameraActivity, SketchActivity::class.java)
        intent.putExtra("imageType", "imageTypeBitmap")
        intent.putExtra(DrawingConstants.isShowEdge, true)
        launchActivity(intent)
        if (!SplashActivity.adCodesConfig.isBackInterstitial) AdHelper.showInterstitialAd(this)
        finish()
    }

    override fun getCompletionCallback(): CompletionListener = this

    override fun getLayoutResId(): Int? = null

    private fun setClickListeners() {
        binding.backButton.setOnClickListener(this)
        binding.flashButton.setOnClickListener(this)
        binding.captureButton.setOnClickListener(this)
        binding.switchButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.imageFirst -> {
                onBackPressedDispatcher.onBackPressed()
            }
            R.id.cameraImageThird -> {
                toggleFlash()
            }
            R.id.cameraImageSecond -> {

                // The dialog reference is kept so that every path of the picture callback can
                // dismiss it.
                loadingDialog = showHelpDialog()
                binding.camera.takePicture()
            }
            R.id.cameraImageFourth -> toggleCamera()
        }
    }

    override fun onComplete() {
        if (SplashActivity.adCodesConfig.isShowGalleryInitAd) AdHelper.loadInterstitialAd(this, this::class.java.simpleName)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                // In landscape only the side insets of the system bars and the cutout become
                // padding, with top and bottom set to 0; other orientations use
                // displayCutOutInsets.
                ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
                    val bars = insets.getInsets(
                        WindowInsetsCompat.Type.systemBars()
                                or WindowInsetsCompat.Type.displayCutout()
                    )
                    binding.root.setPadding(bars.left, 0, bars.right, 0)
                    insets
                }
            }
            else -> {
                displayCutOutInsets(binding.root)
            }
        }

    }
    /**
     * All four controls rotate together over 250 ms to the same absolute angle.
     */
    private fun animateIcons(degrees: Float) {
        binding.backButton.animate().rotation(degrees).setDuration(250).start()
        binding.flashButton.animate().rotation(degrees).setDuration(250).start()
        binding.captureButton.animate().rotation(degrees).setDuration(250).start()
        binding.switchButton.animate().rotation(degrees).setDuration(250).start()
    }

    private fun setupOrientationListener() {

        orientationListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                // ORIENTATION_UNKNOWN arrives when the device is close to flat; skipping it keeps
                // the icons at their last rotation.
                if (orientation == ORIENTATION_UNKNOWN) return

                // Counter-rotate the icons so they stay upright while the screen is locked to portrait.
                val newRotation = when (orientation) {
                    in 45..134 -> 270f
                    in 135..224 -> 180f
                    in 225..314 -> 90f
                    else -> 0f
                }

                // Each band spans 90 degrees around a right angle, so a reading of 100 falls in
                // 45..134 and yields 270. Readings in an unchanged band return here, so an
                // animation starts only when the band changes.
                if (newRotation == rotation) return
                rotation = newRotation

                animateIcons(rotation)

            }
        }

    }

    private fun setFacing(newFacing: Facing) {
        binding.camera.facing = newFacing
    }

    override fun onResume() {
        super.onResume()
        // Opening here and closing in onPause releases the camera and stops sensor callbacks
        // whenever the screen is not in the foreground.
        binding.camera.open()
        orientationListener?.enable()
    }

    override fun onPause() {
        super.onPause()
        binding.camera.close()
        orientationListener?.disable()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.camera.destroy()
    }
}
