/*
 * Shows a picture with four adjustable filters (edge, contrast, noise, sharpness) and returns the
 * chosen values to the caller as an activity result. During onCreate the activity wires click
 * listeners, observes the view model's bitmap, loading and error LiveData, and restores the seek
 * bars from the view model. It then adds a SketchView and, for a bitmap image type, asks the view
 * model to start the sketch. Each seek bar change sends all four values to applyFilter, and each
 * filtered bitmap is shown in the view. Saving is gated: unless ads were removed or a reward was
 * already earned, the user must subscribe or watch a rewarded ad, and the reward flag is returned
 * with the result.
 */
package com.evmerel.draweasy.activities

import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import app.databinding.PlayerControlsBinding
import com.evmerel.draweasy.R
import app.sketch.SketchViewModel
import app.util.AdHelper
import app.util.DrawingConstants
import app.util.SketchView
import app.util.isInternetAvailable
import app.util.saveScreenSize
import app.util.showLockedDialog
import app.util.showNetworkDialog
import app.util.showNoticeDialog
import app.util.showSubscriptionDialog
import com.common.module.storage.AppPref
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import listeners.CompletionListener

/**
 * The activity passes itself as the click handler for its buttons and as the reward listener for
 * rewarded ads.
 */
class AdvanceFilterActivity : BillingBaseActivity(),
    CompletionListener,
    View.OnClickListener,
    OnUserEarnedRewardListener {
    private lateinit var binding: PlayerControlsBinding
    /**
     * Locked dialog shown while a rewarded ad loads; it is dismissed when the ad shows or fails to
     * show.
     */
    private var progressDialog: Dialog? = null
    private val viewModel by viewModels<SketchViewModel>()
    /**
     * Notice dialog driven by loadingLiveData; it is reset to null once dismissed, so a new one
     * can be created later.
     */
    private var loadingDialog: Dialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlayerControlsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    /**
     * The filter view is created before handleIntentExtras, so a bitmap produced after startSketch
     * has a view to be drawn into.
     */
    private fun setupViews() {
        displayCutOutInsets(binding.root)
        setLightStatusBars(false)
        setupClickListeners()
        observeViewModel()
        setupSeekBars()
        setupFilterView()
        handleIntentExtras()
    }

    private var filterView: SketchView? = null

    /**
     * Replaces whatever is in seekRow with one centered SketchView. For example, a portrait
     * screenWidth of 1080 gives 1080 - 108 = 972, and a landscape screenWidth of 2000 gives 1000 -
     * 200 = 800. Height is screenHeight minus a tenth in both orientations. saveScreenSize runs
     * before the DrawingConstants sizes are read.
     */
    private fun setupFilterView() {
        saveScreenSize()
        binding.seekRow.removeAllViews()
        filterView = SketchView(this)
        val isLandscape =
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val width =
            if (isLandscape) DrawingConstants.screenWidth / 2 - DrawingConstants.screenWidth / 10 else DrawingConstants.screenWidth - DrawingConstants.screenWidth / 10
        val height =
            if (isLandscape) DrawingConstants.screenHeight - DrawingConstants.screenHeight / 10 else DrawingConstants.screenHeight - DrawingConstants.screenHeight / 10
        val imageParams = RelativeLayout.LayoutParams(width, height).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        }
        filterView?.layoutParams = imageParams
        binding.seekRow.addView(filterView)
    }

    /**
     * Edge and contrast are returned with fixed offsets added, while noise and sharpness are
     * returned raw. For example, sbEdge at 20 gives 70f and sbContrast at 10 gives 65f.
     */
    private fun setResultAndFinish() {
        val intent = Intent().apply {
            putExtra("edgeValue", (50 + binding.sbEdge.progress).toFloat())
            putExtra("contrastValue", (55 + binding.sbContrast.progress).toFloat())
            putExtra("noiseValue", binding.sbNoise.progress.toFloat())
            putExtra("sharpnessValue", binding.sbSharpness.progress.toFloat())
            putExtra("isRewardAds", viewModel.isPending)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Only the "imageTypeBitmap" extra starts the sketch; any other value or a missing value
     * leaves the view empty. isRewardAds falls back to false when the extra or the intent is
     * absent.
     */
    private fun handleIntentExtras() {
        val isRewardAds = intent?.getBooleanExtra("isRewardAds", false) ?: false
        when (this.intent?.getStringExtra("imageType")) {
            "imageTypeBitmap" -> {
                viewModel.startSketch(isRewardAds)
            }
        }
    }

    /**
     * Clears the view's filter and bitmap, and in every case reports true.
     */
    override fun shouldFinishOnBack(): Boolean = resetFilterView()

    private fun resetFilterView(): Boolean {
        filterView?.run {
            clearColorFilter()
            setImageBitmap(null)
        }
        return true
    }

    private fun setupSeekBars() {
        // These values are assigned before the listener is attached, so restoring them does not
        // trigger applyFilter.
        binding.sbEdge.progress = viewModel.edge
        binding.sbContrast.progress = viewModel.contrast
        binding.sbNoise.progress = viewModel.noise

        binding.sbSharpness.progress = viewModel.sharpness

        // One listener is shared by all four bars. Any change, whether or not it comes from the
        // user, sends the current value of every bar, not just the bar that moved.
        val seekListener = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                viewModel.applyFilter(
                    binding.sbEdge.progress,
                    binding.sbContrast.progress,
                    binding.sbNoise.progress,
                    binding.sbSharpness.progress
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        }

        binding.sbEdge.setOnSeekBarChangeListener(seekListener)
        binding.sbContrast.setOnSeekBarChangeListener(seekListener)
        binding.sbNoise.setOnSeekBarChangeListener(seekListener)
        binding.sbSharpness.setOnSeekBarChangeListener(seekListener)
    }

    /**
     * The result is returned directly when REMOVE_ADS_KEY is set or a reward has already been
     * earned. Otherwise, when online, the user chooses between the subscription screen and a
     * rewarded ad. When offline, both dialog actions open network operator settings, and any
     * exception from starting that intent is swallowed.
     */
    private fun onSaveClicked() {
        val prefs = AppPref.getInstance().sharedPreferences
        val isPurchased = prefs.getBoolean("REMOVE_ADS_KEY", false)
        if (!isPurchased) {
            if (!viewModel.isPending) {
                if (isInternetAvailable()) {
                    showSubscriptionDialog(getString(R.string.unlockTitle), getString(R.string.unlockMessage), {
                            startActivity(Intent(this, SubscriptionActivity::class.java))
                        }, { showRewardAd() })
                } else {
                    showNetworkDialog({
                        try {
                            startActivity(Intent(android.provider.Settings.ACTION_NETWORK_OPERATOR_SETTINGS))
                        } catch (_: Exception) {
                        }
                    }, {
                        try {
                            startActivity(Intent(android.provider.Settings.ACTION_NETWORK_OPERATOR_SETTINGS))
                        } catch (_: Exception) {
                        }
                    }, {})
                }
            } else {
                setResultAndFinish()
            }
        } else {
            setResultAndFinish()
        }
    }

    private fun setupClickListeners() {
        binding.ivEdge.setOnClickListener(this)
        binding.ivContrast.setOnClickListener(this)
        binding.ivNoise.setOnClickListener(this)
        binding.ivSharpness.setOnClickListener(this)
        binding.saveButton.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
    }

    /**
     * When the ad is shown, the progress dialog is dismissed and the splash is suppressed.
     * Dismissal returns a result only if onUserEarnedReward has set isPending. A failure to show
     * still returns a result, unless the activity is already finishing.
     */
    private fun showRewardAd() {
        showAdLoading()
        AdHelper.loadRewardedAd(this, object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                DrawingConstants.suppressSplashOnReturn = false
                if (viewModel.isPending) {
                    setResultAndFinish()
                }
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                DrawingConstants.suppressSplashOnReturn = false
                if (!isFinishing) {
                    dismissProgressDialog()
                    setResultAndFinish()
                }
            }

            override fun onAdShowedFullScreenContent() {
                progressDialog?.dismiss()
                super.onAdShowedFullScreenContent()
                DrawingConstants.suppressSplashOnReturn = true
            }
        }, this)
    }

    /**
     * Resets all four icons and hides all four bars before highlighting the given pair, so exactly
     * one bar is visible afterwards.
     */
    private fun selectFilterOption(image: AppCompatImageView, seekBar: AppCompatSeekBar) {
        binding.ivEdge.background =
            ContextCompat.getDrawable(this, R.drawable.filter_option_unselected)
        binding.ivContrast.background =
            ContextCompat.getDrawable(this, R.drawable.filter_option_unselected)
        binding.ivNoise.background =
            ContextCompat.getDrawable(this, R.drawable.filter_option_unselected)
        binding.ivSharpness.background =
            ContextCompat.getDrawable(this, R.drawable.filter_option_unselected)
        binding.sbEdge.setVisibility(View.GONE)
        binding.sbContrast.setVisibility(View.GONE)
        binding.sbNoise.setVisibility(View.GONE)
        binding.sbSharpness.setVisibility(View.GONE)

        image.background = ContextCompat.getDrawable(this, R.drawable.filter_option_selected)
        seekBar.setVisibility(View.VISIBLE)
    }

    /**
     * The observers are tied to this activity's lifecycle, so they stop when it is destroyed.
     */
    private fun observeViewModel() {
        viewModel.filteredLiveData.observe(this) { bitmap ->
            updateBitmap(bitmap)
        }
        viewModel.loadingLiveData.observe(this) { loading ->
            updateLoadingDialog(loading)
        }
        viewModel.errorLiveData.observe(this) { hasError ->
            onFinishRequested(hasError)
        }
    }

    /**
     * A null bitmap is ignored and the previous image stays on screen.
     */
    private fun updateBitmap(bitmap: Bitmap?) {
        bitmap?.let {
            filterView?.setImageBitmap(it)
        }
    }

    /**
     * A new dialog is created only when none is showing, so repeated true emissions do not stack
     * dialogs.
     */
    private fun updateLoadingDialog(loading: Boolean) {
        if (loading) {
            if (loadingDialog == null || !loadingDialog!!.isShowing) {
                loadingDialog = showNoticeDialog()
            }
        } else {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    /**
     * A false value does nothing. A true value shows a toast and finishes without calling
     * setResult.
     */
    private fun onFinishRequested(hasError: Boolean) {
        if (hasError) {
            showToast(
                getString(R.string.filterErrorMessage),
                true
            )
            finish()
        }
    }

    private fun showAdLoading() {
        dismissProgressDialog()
        progressDialog = showLockedDialog()
    }

    /**
     * The ivBack button goes through onBackPressedDispatcher, the same path that system back
     * takes.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.next_button -> selectFilterOption(binding.ivEdge, binding.sbEdge)
            R.id.previous_button -> selectFilterOption(binding.ivContrast, binding.sbContrast)
            R.id.shuffle_button -> selectFilterOption(binding.ivNoise, binding.sbNoise)
            R.id.repeat_button -> selectFilterOption(binding.ivSharpness, binding.sbSharpness)
            R.id.title_text -> {
                onSaveClicked()
            }

            R.id.ivBack -> onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Does nothing when no progress dialog has been created.
     */
    fun dismissProgressDialog() {
        progressDialog?.apply {
            dismiss()
        }
    }


    /**
     * Supplies this activity as the completion callback; on completion, an interstitial is loaded,
     * tagged with the class's simple name.
     */
    override fun getCompletionCallback(): CompletionListener = this
    override fun onComplete() {
        val tag = AdvanceFilterActivity::class.java.simpleName
        AdHelper.loadInterstitialAd(this@AdvanceFilterActivity, tag)
    }

    override fun getLayoutResId(): Int? = null

    /**
     * cachedBitmap is cleared only when the activity is really finishing, so recreation after a
     * configuration change keeps it.
     */
    override fun onDestroy() {
        filterView?.clearColorFilter()
        filterView?.destroyDrawingCache()
        if (isFinishing) {
            DrawingConstants.cachedBitmap = null
        }
        super.onDestroy()
    }

    /**
     * isPending is read by onSaveClicked and by the ad dismissal callback, and it is returned as
     * the isRewardAds extra.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        viewModel.isPending = true
    }
}
