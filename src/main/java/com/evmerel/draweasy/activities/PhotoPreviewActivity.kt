/*
 * Shows one saved image with a watermark overlay and lets the user share it, delete it, or remove
 * the watermark by subscribing or by watching a rewarded ad. The instance flag showWatermark and
 * the companion flag adsDisabled decide whether the watermark is visible. A stored REMOVE_ADS_KEY
 * preference or an earned reward turns both flags off. Both the watermark flag and the reward flag
 * are saved across recreation, while a fresh launch resets the shared flag. The binding must be
 * inflated before setupViews runs, because every setup step reads it.
 */
package com.evmerel.draweasy.activities

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.bumptech.glide.Glide
import com.common.module.storage.AppPref
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import app.databinding.CardItemBinding
import listeners.CompletionListener
import com.evmerel.draweasy.R
import app.util.AdHelper
import app.util.DrawingConstants
import app.util.isInternetAvailable
import app.util.showSubscriptionDialog
import app.util.showDeleteDialog
import app.util.showLockedDialog
import app.util.showNetworkDialog
import java.io.File

class PhotoPreviewActivity : BillingBaseActivity(), CompletionListener, View.OnClickListener, OnUserEarnedRewardListener {

    private lateinit var binding: CardItemBinding
    /**
     * Starts true and is only ever set to false in this instance, so once the watermark is hidden
     * it stays hidden here.
     */
    private var showWatermark = true
    private var progressDialog: Dialog? = null
    private var imagePath: String = ""
    /**
     * Set when a reward is earned and cleared in the ad's dismiss callback; it is saved with the
     * instance state so the reward survives recreation while the ad is open.
     */
    private var rewardedSuccessfully: Boolean = false

    private fun setupViews() {
        displayCutOutInsets(binding.root)
        loadBannerAd()
        setupTitle()
        setClickListeners()
        loadImage()
        updateAdVisibility()
    }

    private fun updateAdVisibility() {
        val isAdsRemoved =
            AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)

        // Any one of the three conditions hides the watermark. This branch also writes both flags,
        // so a stored REMOVE_ADS_KEY of true makes the shared adsDisabled true for later instances
        // until a fresh onCreate resets it.
        if (isAdsRemoved || adsDisabled || !showWatermark) {
            showWatermark = false
            adsDisabled = true
            binding.watermarkImage.visibility = View.GONE
            binding.removeWatermarkButton.visibility = View.GONE
        } else {
            binding.watermarkImage.visibility = View.VISIBLE
            binding.removeWatermarkButton.visibility = View.VISIBLE
        }
    }

    private fun showDeleteDialog() {
        showDeleteDialog(this, getString(R.string.deleteConfirmation)) {
            deleteImage()
        }
    }

    private fun deleteImage() {
        try {
            // Only an existing file that was deleted closes the screen with RESULT_OK; otherwise
            // the activity stays open and nothing is reported.
            if (File(imagePath).exists() && File(imagePath).delete()) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        } catch (_: Exception) {}
    }

    private fun loadImage() {
        // toString turns a missing extra into the text "null", which matches no file, so
        // deleteImage then does nothing.
        imagePath = intent.getStringExtra("imagePath").toString()

        Glide.with(this).load(imagePath).placeholder(R.drawable.preview).into(binding.photoImage)
    }

    override fun getLayoutResId(): Int? = null

    private fun finishesOnBack(): Boolean = true
    override fun shouldFinishOnBack(): Boolean = finishesOnBack()

    private fun loadBannerAd() {
        val adContainer = binding.toolbar.layout
        val activityName = PhotoPreviewActivity::class.java.simpleName
        AdHelper.showBannerAd(this, adContainer, activityName)
    }

    /**
     * Loads a rewarded ad and passes this activity as the reward listener. The loading dialog
     * opened first is closed by the callbacks below once the ad shows or fails to show.
     */
    private fun showInterstitialAd() {
        showLoadingDialog()
        AdHelper.loadRewardedAd(this, object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                // The ad is gone, rewarded or not.
                DrawingConstants.suppressSplashOnReturn = false
                // onUserEarnedReward has already hidden the views. This step applies the same
                // state again and clears the flag, so a later ad dismissed without a reward
                // changes nothing.
                if (rewardedSuccessfully) {
                    rewardedSuccessfully = false

                    showWatermark = false
                    adsDisabled = true
                    binding.watermarkImage.visibility = View.GONE
                    binding.removeWatermarkButton.visibility = View.GONE
                }
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                DrawingConstants.suppressSplashOnReturn = false
                // When the activity is finishing, onDestroy dismisses the dialog instead.
                if (!isFinishing) {
                    dismissDialog()
                }
            }

            override fun onAdShowedFullScreenContent() {
                dismissDialog()
                super.onAdShowedFullScreenContent()
                // The flag stays true only while the ad is on screen; both the dismiss callback
                // and the failure callback set it back to false.
                DrawingConstants.suppressSplashOnReturn = true
            }
        }, this)
    }

    private fun showUpgradeDialog() {
        if (isInternetAvailable()) {
            val title = getString(R.string.removeWatermarkTitle)
            val content = getString(R.string.removeWatermarkMessage)
            showSubscriptionDialog(
                title,
                content,
                {
                    openSubscription()
                }, {
                    showInterstitialAd()
                })
        } else {
            // Offline, a network dialog offers Wi-Fi settings or operator settings, and its third
            // action does nothing.
            showNetworkDialog(
                {
                    openWifiSettings()
                },
                {
                    openNetworkSettings()
                },
                {
                }
            )
        }
    }

    private fun openSubscription() {
        startActivity(Intent(this, SubscriptionActivity::class.java))
    }

    private fun openWifiSettings() {
        // Any exception from starting the settings screen is swallowed, so the user stays on this
        // screen.
        try {
            val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
            startActivity(intent)
        } catch (_: Exception) {
            // ignore
        }
    }

    private fun openNetworkSettings() {
        try {
            val intent = Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS)
            startActivity(intent)
        } catch (_: Exception) {
            // ignore
        }
    }

    private fun setClickListeners() {
        binding.toolbarOptions.backButton.setOnClickListener(this)
        binding.shareButton.setOnClickListener(this)
        binding.removeWatermarkButton.setOnClickListener(this)
        binding.deleteButton.setOnClickListener(this)
    }

    private fun setupTitle() {
        binding.toolbarOptions.backButton.visibility = View.VISIBLE
        binding.toolbarOptions.textOne.visibility = View.VISIBLE
        binding.toolbarOptions.textOne.text = getString(R.string.previewTitle)
    }

    private fun showLoadingDialog() {
        // Closes any earlier dialog first, so that only one dialog reference is ever held.
        dismissDialog()
        progressDialog = showLockedDialog()
    }

    fun dismissDialog() {
        progressDialog?.takeIf { it.isShowing }?.dismiss()
        progressDialog = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the flags come from the saved bundle and the shared adsDisabled keeps
        // its value; a fresh launch resets the shared flag to false.
        if (savedInstanceState != null) {
            showWatermark = savedInstanceState.getBoolean("key_is_watermark_show", showWatermark)
            rewardedSuccessfully = savedInstanceState.getBoolean("key_is_rewarded_successfully", rewardedSuccessfully)
        } else {
            adsDisabled = false
        }

        binding = CardItemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // Checks again on each return, so a change to REMOVE_ADS_KEY or to the shared flag made
        // while this screen was in the background is picked up.
        updateAdVisibility()
    }

    override fun onClick(view: View?) {
        // Dispatches on the view id; any id not listed here is ignored.
        when (view?.id) {
            R.id.backButton ->
                onBackPressedDispatcher.onBackPressed()

            R.id.cardItemText2 -> {
                // Passes the current watermark flag to the share screen and then closes this one,
                // so this screen is not on the stack when the user goes back from there.
                Intent(this, VideoShareActivity::class.java).apply {
                    putExtra("imagePath", imagePath)
                    putExtra("isShowWatermark", showWatermark)
                    putExtra("isVideoFile", false)
                    launchActivity(this)
                    finish()
                }
            }

            R.id.cardItemImage3 ->
                showUpgradeDialog()

            R.id.cardItemText1 ->
                showDeleteDialog()
        }
    }

    /**
     * Called through the listener returned by getCompletionCallback, and reloads the banner into
     * the toolbar container.
     */
    override fun onComplete() {
        loadBannerAd()
    }

    companion object {
        /**
         * Shared by every instance for the lifetime of the process; other code can set it through
         * updateAdsDisabled.
         */
        private var adsDisabled = false

        fun updateAdsDisabled(adsDisabled: Boolean) {
            PhotoPreviewActivity.adsDisabled = adsDisabled
        }
    }

    override fun getCompletionCallback(): CompletionListener = this

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read in onCreate.
        outState.putBoolean("key_is_watermark_show", showWatermark)
        outState.putBoolean("key_is_rewarded_successfully", rewardedSuccessfully)
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left attached to a destroyed
        // window.
        dismissDialog()
        super.onDestroy()
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        // Hides the watermark at once; the flag lets the dismiss callback apply the same state
        // when the ad closes.
        rewardedSuccessfully = true
        showWatermark = false
        adsDisabled = true
        binding.watermarkImage.visibility = View.GONE
        binding.removeWatermarkButton.visibility = View.GONE
    }
}
