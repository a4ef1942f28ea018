/*
 * Plays a video file whose path arrives in the "imagePath" intent extra, showing a play/pause
 * badge, a seek bar and a position label that a 10 ms handler loop keeps in step with playback. It
 * also offers deletion and forwards to a time-lapse or share screen, finishing itself after each
 * of those. A watermark label and button stay visible until ads are removed by preference, a
 * rewarded ad or a flag in the companion object shared by all instances. onCreate restores the
 * watermark and reward flags before initViews runs, so the first updateAdsVisibility call sees the
 * restored values. The rewarded-ad callbacks and onUserEarnedReward both clear the watermark
 * state.
 */
package com.evmerel.draweasy.activities

import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.evmerel.draweasy.R
import app.databinding.VideoPlayerBinding
import app.util.AdHelper
import app.util.isInternetAvailable
import app.util.DrawingConstants
import app.util.showSubscriptionDialog
import app.util.showDeleteDialog
import app.util.showNetworkDialog
import app.util.showPlainDialog
import com.common.module.storage.AppPref
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import listeners.CompletionListener
import java.io.File

/**
 * Serves as its own click listener, as the completion callback handed to the base class, and as
 * the reward listener passed to AdHelper.loadRewardedAd.
 */
class VideoPreviewActivity : BillingBaseActivity(), CompletionListener,
    View.OnClickListener, OnUserEarnedRewardListener {

    /**
     * Assigned in onCreate before initViews, and every view access goes through it, so nothing may
     * touch it earlier.
     */
    private lateinit var binding: VideoPlayerBinding
    private var loadingDialog: Dialog? = null
    /**
     * Set by onUserEarnedReward, then consumed and cleared when the rewarded ad is dismissed; it
     * also survives recreation through the saved instance state.
     */
    private var rewardEarned: Boolean = false
    private var hideControlsTimer: CountDownTimer? = null
    /**
     * Zero matches Configuration.ORIENTATION_UNDEFINED until initViews records the real
     * orientation.
     */
    private var orientation: Int = 0
    private var bannerReloaded: Boolean = false
    /**
     * If the extra is missing, readImagePath stores the text "null", because Kotlin's toString on
     * null returns that.
     */
    private var imagePath: String = ""
    /**
     * Once false, only restoring a saved true value sets it back to true.
     */
    private var isShowWatermark: Boolean = true
    /**
     * Created without an explicit looper, so it posts to the thread that builds the activity.
     */
    private val handler = Handler()
    private val progressRunnable = object : Runnable {
        override
        fun run() {
            // The loop reposts itself every 10 ms until removeCallbacks is called (at the latest in
            // onDestroy) or the screen is finishing.
            if (isFinishing) return
            refreshProgress()
            handler.postDelayed(this, 10)
        }
    }

    companion object {
        // Shared across instances; reset only when the screen is created without saved state
        private var USER_DISABLED_ADS = false

        /**
         * Also called from the rewarded-ad dismissal callback, so the flag outlives this instance
         * until a fresh creation resets it.
         */
        fun setUserDisabledAds(disabled: Boolean) {
            USER_DISABLED_ADS = disabled
        }
    }

    /**
     * Returns no layout resource; onCreate instead sets the content view from the binding root.
     */
    override fun getLayoutResId(): Int? = null

    /**
     * Back presses always go through finishWithBack and report the press as handled.
     */
    override fun shouldFinishOnBack(): Boolean = handleBackPressed()

    override fun getCompletionCallback(): CompletionListener = this

    override fun onClick(view: View?) {
        // Dispatches on the view id; any id not listed here is ignored.
        when (view?.id) {
            R.id.videoTimeCurrent -> confirmDelete()
            // Toggles playback. When starting, the progress loop is posted 10 ms ahead so the
            // label and seek bar begin moving with the video.
            R.id.videoBadge -> if (binding.videoView.isPlaying) {
                handler.removeCallbacks(progressRunnable)
                pausePlayback()
            } else {
                handler.postDelayed(progressRunnable, 10)
                startPlayback()
            }

            R.id.timeTotal -> {
                // Passes the current path and watermark flag forward, then finishes so this
                // preview leaves the back stack.
                val timeLapseIntent = Intent(this, VideoTimeLapseActivity::class.java).apply {
                    putExtra("imagePath", imagePath)
                    putExtra("isShowWatermark", isShowWatermark)
                }
                launchActivity(timeLapseIntent)
                finish()
            }

            R.id.videoTitle -> {
                val shareIntent = Intent(this, VideoShareActivity::class.java).apply {
                    putExtra("imagePath", imagePath)
                    putExtra("isShowWatermark", isShowWatermark)
                    // Marks the path as a video for the receiving screen, on top of the same two
                    // extras the time-lapse intent sends.
                    putExtra("isVideoFile", true)
                }
                launchActivity(shareIntent)
                finish()
            }

            R.id.backButton -> onBackPressedDispatcher.onBackPressed()
            R.id.controlsBar -> showRemoveWatermarkOptions()
        }
    }

    private fun readImagePath() {
        imagePath = intent.getStringExtra("imagePath").toString()
    }

    private fun setupTitle() {
        binding.controls.backButton.visibility = View.VISIBLE
        binding.controls.textOne.visibility = View.VISIBLE
        binding.controls.textOne.text = getString(R.string.previewTitle)
    }

    private fun loadBannerAd() {
        AdHelper.showBannerAd(this, binding.toolbar.layout, VideoPreviewActivity::class.java.simpleName)
    }

    private fun refreshProgress() {
        // Seek bar max is set to the duration in milliseconds, so the playback position maps onto
        // progress one to one.
        binding.seekBar.progress = binding.videoView.currentPosition
        binding.positionText.text = formatDuration(binding.videoView.currentPosition.toLong())
    }

    private fun setupVideoPlayer() {
        // The path must already be read; initViews calls readImagePath first.
        binding.videoView.setVideoPath(imagePath)
        binding.videoView.setOnPreparedListener {
            if (isFinishing) return@setOnPreparedListener
            // Pausing and seeking to 10 ms shows a frame near the start instead of autoplaying.
            binding.videoView.pause()
            binding.seekBar.max = it.duration
            binding.durationText.text = formatDuration(it.duration.toLong())
            binding.videoView.seekTo(10)
            val videoWidth = it.videoWidth
            val videoHeight = it.videoHeight
            (binding.card.layoutParams as ConstraintLayout.LayoutParams).let {
                // The card takes the video's aspect ratio. For example, 1080 by 1920 gives
                // "1080:1920", so portrait clips get a tall card.
                it.dimensionRatio = "$videoWidth:$videoHeight"
                binding.card.layoutParams = it
            }
        }
        binding.videoView.setOnCompletionListener {
            if (isFinishing) return@setOnCompletionListener
            // Stops the loop and rewinds both the video and the seek bar to 10 ms, then shows the
            // play icon and badge for a replay.
            handler.removeCallbacks(progressRunnable)
            binding.videoView.seekTo(10)
            binding.seekBar.progress = 10
            binding.playPauseButton.setImageDrawable(
                ContextCompat.getDrawable(
                    applicationContext,
                    R.drawable.ic_play
                )
            )
            hideControlsTimer?.onFinish()
            binding.playPauseButton.visibility = View.VISIBLE
        }
        binding.videoView.setOnClickListener {
            if (isFinishing) return@setOnClickListener
            hideControlsTimer?.onFinish()
            binding.playPauseButton.visibility = View.VISIBLE
            // The badge is scheduled to hide only while playing, so a paused video keeps its badge
            // on screen.
            if (binding.videoView.isPlaying) {
                startHideControlsTimer()
            }
        }
    }

    private fun initViews() {
        orientation = resources.configuration.orientation
        displayCutOutInsets(binding.root)
        setupTitle()
        setClickListeners()
        // Must run before setupVideoPlayer, which hands imagePath to the video view.
        readImagePath()
        loadBannerAd()
        setupVideoPlayer()
        setupSeekBar()
        // Runs last, so the flags restored in onCreate decide whether the watermark controls
        // appear.
        updateAdsVisibility()
    }

    private fun setClickListeners() {
        binding.controls.backButton.setOnClickListener(this)
        binding.deleteButton.setOnClickListener(this)
        binding.removeWatermarkButton.setOnClickListener(this)
        binding.playPauseButton.setOnClickListener(this)
        binding.timeLapseButton.setOnClickListener(this)
        binding.shareButton.setOnClickListener(this)
    }

    private fun startPlayback() {
        binding.videoView.start()
        binding.playPauseButton.setImageDrawable(
            ContextCompat.getDrawable(
                applicationContext,
                R.drawable.ic_pause
            )
        )
        startHideControlsTimer()
    }

    private fun pausePlayback() {
        // Does nothing when the video is not playing, so onPause can call it at any time.
        if (binding.videoView.isPlaying) {
            binding.videoView.pause()
            binding.playPauseButton.setImageDrawable(
                ContextCompat.getDrawable(
                    this@VideoPreviewActivity,
                    R.drawable.ic_play
                )
            )
        }
    }

    private fun startHideControlsTimer() {
        // Only onFinish matters: the play/pause badge hides 2 seconds after the latest start.
        hideControlsTimer?.cancel()
        hideControlsTimer = object : CountDownTimer(2000, 1000) {
            override fun onFinish() {
                binding.playPauseButton.visibility = View.GONE
            }

            override fun onTick(millisUntilFinished: Long) {}
        }.start()
    }

    private fun updateAdsVisibility() {
        // Ads and the watermark show only when all three conditions hold. For example, a saved
        // REMOVE_ADS_KEY of true takes the else branch even if isShowWatermark is still true.
        val shouldShowAds = !AppPref.getInstance().sharedPreferences
            .getBoolean("REMOVE_ADS_KEY", false) && !USER_DISABLED_ADS && isShowWatermark

        if (shouldShowAds) {
            binding.watermarkLabel.visibility = View.VISIBLE
            binding.removeWatermarkButton.visibility = View.VISIBLE
        } else {
            // Turning both flags off here makes the hidden state stick for later onResume calls.
            isShowWatermark = false
            USER_DISABLED_ADS = true
            binding.watermarkLabel.visibility = View.GONE
            binding.removeWatermarkButton.visibility = View.GONE
        }
    }

    private fun showLoadingDialog() {
        // Any earlier dialog is dismissed first, so only one loading dialog is ever referenced.
        dismissLoadingDialog()
        loadingDialog = showPlainDialog()
    }

    private fun showRewardedAd() {
        // The loading dialog stays up until the ad shows or fails to show.
        showLoadingDialog()
        AdHelper.loadRewardedAd(this, object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                // The ad is gone, rewarded or not.
                DrawingConstants.suppressSplashOnReturn = false
                // The reward listener may already have hidden the controls; this repeats the hide
                // once the ad closes and clears rewardEarned for the next ad.
                if (rewardEarned) {
                    rewardEarned = false
                    isShowWatermark = false
                    setUserDisabledAds(true)
                    binding.watermarkLabel.visibility = View.GONE
                    binding.removeWatermarkButton.visibility = View.GONE
                }
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                DrawingConstants.suppressSplashOnReturn = false
                // Skips dismissing the dialog when the screen is already finishing.
                if (!isFinishing) {
                    dismissLoadingDialog()
                }
            }

            override fun onAdShowedFullScreenContent() {
                dismissLoadingDialog()
                super.onAdShowedFullScreenContent()
                // suppressSplashOnReturn stays true while a full-screen ad is visible. It is reset on
                // show failure and on dismissal.
                DrawingConstants.suppressSplashOnReturn = true
            }
        }, this)
    }

    private fun handleBackPressed(): Boolean {
        finishWithBack()
        return true
    }

    override fun onPause() {
        super.onPause()
        pausePlayback()
    }

    override fun onResume() {
        super.onResume()
        updateAdsVisibility()
    }

    override fun onDestroy() {
        // Dialog and progress loop are released before super.onDestroy, so no repost runs after
        // the screen is gone.
        dismissLoadingDialog()
        handler.removeCallbacks(progressRunnable)
        super.onDestroy()
    }

    fun dismissLoadingDialog() {
        // Does nothing when no dialog exists or it is already closed; the reference is cleared
        // either way.
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
        loadingDialog = null
    }

    override fun onComplete() {
        // Reloads the banner whenever the base class reports completion.
        loadBannerAd()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The banner is reloaded at most once, and only when the screen was first created in
        // landscape. An undefined orientation means initViews has not recorded one yet.
        if (orientation != Configuration.ORIENTATION_UNDEFINED && !bannerReloaded && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bannerReloaded = true
            binding.toolbar.layout.removeAllViews()
            AdHelper.showBannerAd(this, binding.toolbar.layout, VideoPreviewActivity::class.java.simpleName)
            // Stores the current orientation after the one reload; bannerReloaded already blocks
            // any further reloads.
            orientation = resources.configuration.orientation
        }
    }

    private fun setupSeekBar() {
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Reacts only to user drags above zero, so a drag to 0 does not seek and
                // programmatic updates from refreshProgress cause no feedback loop.
                if (fromUser && progress >= 1) {
                    binding.videoView.seekTo(seekBar.progress)
                    refreshProgress()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Stops the loop so it does not pull the thumb back to the playback position
                // during a drag.
                handler.removeCallbacks(progressRunnable)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                handler.removeCallbacks(progressRunnable)
                // Restarts the loop only while playing; otherwise a single refresh shows the new
                // position.
                if (binding.videoView.isPlaying) {
                    handler.postDelayed(progressRunnable, 10)
                } else {
                    refreshProgress()
                }
            }

        })
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        // Hides the watermark at once and sets the shared flag, so later updateAdsVisibility calls
        // keep it hidden.
        rewardEarned = true
        isShowWatermark = false
        USER_DISABLED_ADS = true
        binding.watermarkLabel.visibility = View.GONE
        binding.removeWatermarkButton.visibility = View.GONE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            // These keys are read back in onCreate, defaulting to the current field values.
            putBoolean("key_is_watermark_show", isShowWatermark)
            putBoolean("key_is_rewarded_successfully", rewardEarned)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state restores both flags; a fresh launch instead clears the shared ads flag so
        // that the preference decides again.
        savedInstanceState?.let {
            isShowWatermark = it.getBoolean("key_is_watermark_show", isShowWatermark)
            rewardEarned = it.getBoolean("key_is_rewarded_successfully", rewardEarned)
        } ?: run {
            USER_DISABLED_ADS = false
        }
        binding = VideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    private fun formatDuration(milliseconds: Long): String {
        // Hours are dropped, minutes are not padded and zero minutes print as "00". For example,
        // 125000 ms gives 2 minutes and 5 seconds, shown as "2:05", while 5000 ms gives "00:05".
        val minutes = (milliseconds % 3600000).toInt() / 60000
        val seconds = (milliseconds % 60000 / 1000).toInt()
        return "${if (minutes > 0) minutes.toString() else "00"}:${if (seconds < 10) "0$seconds" else seconds}"
    }

    private fun confirmDelete() {
        showDeleteDialog(this, getString(R.string.deleteConfirmMessage)) {
            try {
                // Result and finish happen only when the file existed and was deleted. Any exception
                // is swallowed and the screen stays open.
                if (File(imagePath).exists() && File(imagePath).delete()) {
                    setResult(RESULT_OK)
                    finish()
                }
            } catch (ignored: Exception) {
            }
        }
    }

    private fun showRemoveWatermarkOptions() {
        // With a connection, the user chooses a subscription or a rewarded ad; without one, the
        // dialog offers Wi-Fi settings, network settings or nothing.
        if (isInternetAvailable()) {
            showSubscriptionDialog(
                getString(R.string.watermarkDialogTitle),
                getString(R.string.watermarkDialogMessage),
                { openSubscription() },
                { watchRewardedAd() }
            )
        } else {
            showNetworkDialog(
                { openWifiSettings() },
                { openNetworkSettings() },
                { doNothing() }
            )
        }
    }

    private fun openSubscription() = startActivity(Intent(this, SubscriptionActivity::class.java))
    private fun watchRewardedAd() = showRewardedAd()
    /**
     * Any exception from starting the settings screen, such as no activity handling the intent, is
     * swallowed.
     */
    private fun openWifiSettings() = try {
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    } catch (ignored: Exception) {
    }

    private fun openNetworkSettings() = try {
        startActivity(Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS))
    } catch (ignored: Exception) {
    }

    /**
     * Handler for the network dialog's dismiss choice; it performs no action.
     */
    private fun doNothing() {}

}
