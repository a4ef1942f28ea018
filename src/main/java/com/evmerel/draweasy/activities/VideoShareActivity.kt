/*
 * Shows one finished drawing and hands it to another app for sharing, either as a video in a
 * VideoView with its own play/pause control or as a still photo loaded by Glide. onCreate inflates
 * the binding and runs setupViews, which reads the intent extras in setupVideo and wires up the
 * click handler. Every share branch in onClick goes through shareFile, which picks the video, the
 * plain photo or a watermarked copy. The isShareOpen flag marks an open share screen: it is set
 * before launching, cleared by shareLauncher's result, kept across recreation, and read in
 * onResume to clear the splash flag.
 */
package com.evmerel.draweasy.activities

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.databinding.VideoItemBinding
import listeners.CompletionListener
import com.evmerel.draweasy.R
import app.util.AdHelper
import app.util.FileUtils
import app.util.isPackageInstalled
import app.util.shareImage
import app.util.shareVideo
import com.bumptech.glide.Glide
import java.io.File
import java.io.FileOutputStream

/**
 * Plays the video passed in the "imagePath" extra, or shows the photo when "isVideoFile" is false,
 * and shares it to a chosen app through shareLauncher; a photo with "isShowWatermark" goes out
 * with the watermark on it.
 */
class VideoShareActivity : BillingBaseActivity(), CompletionListener, View.OnClickListener {

    /**
     * Assigned in onCreate before setupViews; every other method reads it.
     */
    private lateinit var binding: VideoItemBinding
    /**
     * True from the moment a share intent is launched until shareLauncher reports back; saved in
     * onSaveInstanceState so a recreated activity still knows a share was pending.
     */
    private var isShareOpen = false
    private var mediaPath: String = ""
    /**
     * Stays true when the intent has no isVideoFile extra, so such an intent is handled as a
     * video.
     */
    private var isVideoFile = true

    /**
     * Runs for any result the share app returns: it sets the shared splash flag to false and
     * clears isShareOpen.
     */
    private val shareLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        BillingBaseActivity.isShowSplashScreen = false
        isShareOpen = false
    }

    private fun setupViews() {
        val rootView = binding.root
        displayCutOutInsets(rootView)
        showBackButton()
        setClickListeners()
        setupVideo()
        // Load Ads
        loadBannerAd()
    }

    private fun loadBannerAd() {
        // Clears the container first so each call replaces the previous banner instead of adding a
        // second one.
        binding.toolbar.layout.removeAllViews()
        // Landscape gets the standard banner; portrait and any other orientation get the rectangle
        // banner.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
            AdHelper.showBannerAd(
                this,
                binding.toolbar.layout,
                VideoShareActivity::class.java.simpleName
            )
        else
            AdHelper.showRectangleBannerAd(
                this, binding.toolbar.layout, this, VideoShareActivity::class.java.simpleName
            )
        // Requests an interstitial each time the banners are reloaded, tagged with this class's
        // name like the banners.
        AdHelper.loadInterstitialAd(this, VideoShareActivity::class.java.simpleName)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reloads the ads so the banner type follows the new orientation; this runs only when the
        // activity is kept rather than recreated on the change.
        loadBannerAd()
    }

    /**
     * Pauses playback and drops any toast, then returns true on every path, so shouldFinishOnBack
     * always reports true.
     */
    private fun onBackAction(): Boolean {
        if (binding.videoView.isPlaying) pauseVideo()
        cancelToast()
        return true
    }

    private fun pauseVideo() {
        // Checks isPlaying itself, so calling it on a paused or finished video does nothing, not
        // even swap the icon.
        if (binding.videoView.isPlaying) {
            binding.videoView.pause()
            binding.playPauseButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play))
        }
    }

    override fun onComplete() {
        loadBannerAd()
    }

    private fun setClickListeners() {
        binding.controls.backButton.setOnClickListener(this)
        binding.whatsAppButton.setOnClickListener(this)
        binding.instagramButton.setOnClickListener(this)
        binding.facebookButton.setOnClickListener(this)
        binding.shareOtherButton.setOnClickListener(this)
        binding.playPauseButton.setOnClickListener(this)
    }

    private fun showBackButton() {
        binding.controls.backButton.visibility = View.VISIBLE
    }

    private fun setupVideo() {
        // A missing extra becomes the text "null" here, because toString is called on a nullable
        // String, and that path is then handed to the player or to Glide.
        mediaPath = intent.getStringExtra("imagePath").toString()
        isVideoFile = intent.getBooleanExtra("isVideoFile", true)
        // Photo mode hides both video views, shows the image view and returns before any player
        // listener is set, so the VideoView callbacks exist only for videos.
        if (!isVideoFile) {
            binding.videoView.visibility = View.GONE
            binding.playPauseButton.visibility = View.GONE
            binding.photo.visibility = View.VISIBLE
            Glide.with(this).load(mediaPath).into(binding.photo)
            return
        }
        binding.videoView.setVideoPath(mediaPath)
        // Once prepared, the video is held paused at 10 ms instead of playing on its own; the
        // isFinishing checks keep callbacks that arrive while the activity closes from touching
        // its views.
        binding.videoView.setOnPreparedListener { mp ->
            if (!isFinishing) {
                binding.videoView.pause()
                binding.videoView.seekTo(10)
            }
        }

        // At the end of playback the video jumps back to 10 ms and the button shows the play icon
        // again, so the next play starts near the beginning.
        binding.videoView.setOnCompletionListener {
            if (!isFinishing) {
                binding.videoView.seekTo(10)
                binding.playPauseButton.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.ic_play))
                binding.playPauseButton.visibility = View.VISIBLE
            }
        }
        // Tapping the video only reveals the play/pause button; play and pause themselves go
        // through onClick.
        binding.videoView.setOnClickListener {
            if (!isFinishing)
                binding.playPauseButton.visibility = View.VISIBLE
        }
    }


    /**
     * Shares the original file for videos, a watermarked PNG copy for photos with isShowWatermark,
     * and the original photo otherwise; if the copy cannot be made, nothing is shared.
     */
    private fun shareFile(pkg: String) {
        when {
            isVideoFile -> shareVideo(mediaPath, pkg, shareLauncher)
            intent.getBooleanExtra("isShowWatermark", false) ->
                watermarkedCopy()?.let { shareImage(it.path, pkg, shareLauncher) }
            else -> shareImage(mediaPath, pkg, shareLauncher)
        }
    }

    /**
     * A PNG copy of the photo in the share folder with the watermark drawn where the time-lapse
     * export places it, 100 px in from the right and bottom edges; null when the photo cannot be read.
     */
    private fun watermarkedCopy(): File? {
        // Decoded as mutable so the Canvas below can draw into it; a file that cannot be decoded
        // returns null.
        val photo = BitmapFactory.decodeFile(mediaPath, BitmapFactory.Options().apply { inMutable = true }) ?: return null
        val watermark = BitmapFactory.decodeResource(resources, R.drawable.watermark)
        // Example: a 1080 x 1920 photo and a 200 x 80 watermark put the watermark's top-left
        // corner at (780, 1740).
        Canvas(photo).drawBitmap(
            watermark,
            (photo.width - watermark.width - 100).toFloat(),
            (photo.height - watermark.height - 100).toFloat(),
            null
        )
        // Named after the source with a .png extension, so sketch.jpg becomes sketch.png; an
        // existing file of that name is overwritten.
        val copy = File(FileUtils.getShareVideoDir(this), File(mediaPath).nameWithoutExtension + ".png")
        // use closes the stream even if compress throws; the quality value 100 is ignored for PNG,
        // which is lossless.
        FileOutputStream(copy).use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return copy
    }

    private fun playVideo() {
        binding.videoView.start()
        binding.playPauseButton.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.ic_pause))
    }

    /**
     * The layout is set from the binding in onCreate instead.
     */
    override fun getLayoutResId(): Int? = null

    override fun getCompletionCallback(): CompletionListener = this

    override fun shouldFinishOnBack(): Boolean {
        return onBackAction()
    }

    override fun onClick(v: View?) {
        // Each share branch sets isShareOpen before shareFile launches the intent; when the target
        // app is missing, a toast shows and nothing is launched.
        when (v?.id) {
            R.id.backButton -> onBackPressedDispatcher.onBackPressed()
            R.id.itemLogo -> {
                if (isPackageInstalled("com.whatsapp")) {
                    isShareOpen = true
                    shareFile("com.whatsapp")
                } else {
                    showToast(getString(R.string.appNotInstalled), true)
                }
            }

            R.id.itemPoster -> {
                if (isPackageInstalled("com.instagram.android")) {
                    isShareOpen = true
                    shareFile("com.instagram.android")
                } else {
                    showToast(getString(R.string.appNotInstalled), true)
                }
            }

            // Tries com.facebook.katana first and falls back to com.facebook.lite; the toast shows
            // only if neither is installed.
            R.id.itemThumbnail -> {
                if (isPackageInstalled("com.facebook.katana")) {
                    isShareOpen = true
                    shareFile("com.facebook.katana")
                } else if (isPackageInstalled("com.facebook.lite")) {
                    isShareOpen = true
                    shareFile("com.facebook.lite")
                } else {
                    showToast(getString(R.string.appNotInstalled), true)
                }
            }

            // This branch shares without checking for an installed app.
            R.id.itemBadge -> {
                isShareOpen = true
                shareFile("")
            }

            R.id.videoThumbnail -> {
                // Toggles playback; pauseVideo and playVideo each set the matching icon.
                if (binding.videoView.isPlaying) pauseVideo()
                else playVideo()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoItemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("isShareOpen", isShareOpen)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the pending-share flag so that onResume, which runs after this, still sees it
        // when the activity was recreated while the share app was open.
        isShareOpen = savedInstanceState.getBoolean("isShareOpen", false)
    }

    override fun onResume() {
        // Done before super.onResume so the flag is already false when the base class's resume
        // runs; BaseApplication sets it true on each app-wide ON_STOP unless
        // suppressSplashOnReturn is set.
        if (isShareOpen) isShowSplashScreen = false
        super.onResume()
    }
}
