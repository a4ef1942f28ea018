/*
 * Shows a scrolling list of ten drawing categories and opens SketchActivity for the one the user
 * taps, while showing banner, interstitial and rewarded ads around that flow. Some categories are
 * premium. The user gets these through a stored remove-ads flag, a subscription screen, or a
 * rewarded ad that hands its result back through rewardEarned. The camera permissions must be
 * granted before any category opens. The tapped index is kept in selectedPosition so that
 * permission results, the settings screen and ad callbacks can retry the same item later.
 */
package com.evmerel.draweasy.activities

import adapters.HowToDrawAdapter
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.common.module.storage.AppPref
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.evmerel.draweasy.datalayers.model.DrawItem
import app.databinding.MediaDetailBinding
import listeners.CompletionListener
import com.evmerel.draweasy.R
import app.util.AdHelper
import app.util.AnalyticsLogger
import app.util.DrawingConstants
import app.util.PermissionHelper
import app.util.isInternetAvailable
import app.util.showLockedDialog
import app.util.showNetworkDialog
import app.util.showSubscriptionDialog

class HowToDrawActivity : BillingBaseActivity(),
    CompletionListener,
    View.OnClickListener,
    OnUserEarnedRewardListener {

    private lateinit var binding: MediaDetailBinding
    /**
     * The index last tapped in the list, read again by every deferred path that calls openDrawing.
     */
    private var selectedPosition = 0
    private var progressDialog: Dialog? = null
    /**
     * Set by onUserEarnedReward and consumed (reset to false) when the rewarded ad is dismissed.
     */
    private var rewardEarned = false
    /**
     * Captured in setupLayout and compared on rotation so the banner is rebuilt at most once.
     */
    private var previousOrientation = Configuration.ORIENTATION_UNDEFINED
    private var isOrientationChanged = false
    /**
     * Cleared once a drawing is opened, so a later back press no longer shows an interstitial.
     */
    private var showInterstitialAds = true
    override fun getCompletionCallback(): CompletionListener {
        return this
    }

    /**
     * Returns null because onCreate inflates MediaDetailBinding and sets its root as the content
     * view itself.
     */
    override fun getLayoutResId(): Int? {
        return null
    }

    override fun shouldFinishOnBack(): Boolean {
        // showInterstitialIfNeeded returns true in every case, so this returns true on each back
        // press.
        return showInterstitialIfNeeded()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backButton -> onBackPressedDispatcher.onBackPressed()
            // The analytics event is logged first, and the AiDrawingActivity launch is chained
            // after it with also.
            R.id.media_detail_content -> AnalyticsLogger.logTrueEvent(DrawingConstants.howToDrawAiDrawingClick)
                .also {
                    launchActivity(Intent(this, AiDrawingActivity::class.java))
                }

        }
    }

    override fun onComplete() {
        // Reloads both the banner and the interstitial through the same path setupLayout uses at
        // startup.
        loadAds()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reload the banner once when the screen rotates after starting in landscape
        if (previousOrientation != Configuration.ORIENTATION_UNDEFINED && !isOrientationChanged && previousOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            isOrientationChanged = true
            binding.bannerView.layout.removeAllViews()
            AdHelper.showBannerAd(
                this,
                binding.bannerView.layout,
                HowToDrawActivity::class.java.simpleName
            )
            // After this the isOrientationChanged guard stays true, so later rotations skip the
            // block. If the activity starts in portrait, previousOrientation is PORTRAIT and the
            // block never runs.
            previousOrientation = resources.configuration.orientation
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MediaDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupLayout()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 14 is the request code openDrawing passes, so only camera-permission results are handled
        // here.
        if (requestCode == 14) {
            if (PermissionHelper.hasPermissions(this, DrawingConstants.cameraPermissions)) {
                openDrawing(selectedPosition)
            } else {
                showPermissionRationale(
                    requestCode,
                    getString(R.string.permissionRationaleTitle),
                    getString(R.string.permissionRationaleMessage),
                    permissions
                )
            }
        }
    }

    /**
     * Registered as a property initializer, which happens during construction, before the activity
     * reaches STARTED as the Activity Result API requires. On return from the settings screen,
     * openDrawing checks the permissions again and requests them a second time if they are still
     * missing.
     */
    private val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        isShowSplashScreen = false
        openDrawing(selectedPosition)
    }

    private fun showPermissionRationale(
        code: Int,
        title: String,
        message: String,
        permissions: Array<String>
    ) {
        // Dismisses any dialog PermissionHelper already shows before opening a new one, so
        // repeated denials do not stack dialogs.
        PermissionHelper.dismissPermissionDialog()
        PermissionHelper.showPermissionDialog(
            this,
            title,
            message,
            positive = { requestPermissionOrOpenSettings(this, permissions, code, it) },
            negative = { ignoreClick(it) },
        )
    }

    private fun ignoreClick(v: View) {

    }

    private fun requestPermissionOrOpenSettings(
        activity: HowToDrawActivity,
        permissions: Array<String>,
        code: Int,
        v: View
    ) {
        // When PermissionHelper reports that no rationale is needed, this opens the app's system
        // details page, where the user can grant the permission by hand. Otherwise it asks again
        // through the normal permission request.
        if (!PermissionHelper.shouldShowRationale(activity, permissions)) {
            val intent = Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", activity.packageName, null)
            }
            // The settings screen is launched only for request code 14, so its result reaches
            // settingsLauncher and retries the selected drawing.
            if (code == 14) settingsLauncher.launch(intent)
        } else
            PermissionHelper.requestPermissions(activity, permissions, code)
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        rewardEarned = true
    }


    /**
     * Hides any earlier dialog first, so progressDialog refers to only one shown dialog at a time.
     */
    private fun showLoadingDialog() {
        hideLoadingDialog()
        progressDialog = showLockedDialog()
    }

    private fun setupLayout() {
        previousOrientation = resources.configuration.orientation
        // In landscape the activity handles window insets itself through applyRootInsets. In
        // portrait the toolbar setup goes through setupToolbar instead.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
                applyRootInsets(insets)
                insets
            }
        } else setupToolbar(binding.root, binding.toolbarOptions.toolbar)
        setLightStatusBars(false)

        setupHeader()
        setupClickListeners()
        loadAds()
        setupDrawItems()
        startPulseAnimation()
    }

    private fun hideLoadingDialog() {
        progressDialog?.dismiss()
    }

    private fun showInterstitialIfNeeded(): Boolean {
        if (showInterstitialAds)
            AdHelper.showInterstitialAd(this)

        return true
    }

    /**
     * Puts the system-bar and display-cutout insets on the toolbar (left, top, right) and on the
     * scroll view (left, right), and clears the root padding. For example, a left cutout of 80px
     * gives both views 80px of left padding. binding.scrollView is nullable, so that step is
     * skipped when the view is absent.
     */
    private fun applyRootInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        )

        binding.root.setPadding(0, 0, 0, 0)
        binding.toolbarOptions.toolbar.setPadding(
            systemBars.left,
            systemBars.top,
            systemBars.right,
            0
        )

        binding.scrollView?.setPadding(systemBars.left, 0, systemBars.right, 0)

        return insets
    }


    private fun loadAds() {
        AdHelper.showBannerAd(
            this,
            binding.bannerView.layout,
            HowToDrawActivity::class.java.simpleName
        )
        AdHelper.loadInterstitialAd(this, HowToDrawActivity::class.java.simpleName)
    }

    /**
     * With the permissions granted, this launches SketchActivity with the position and reward flag
     * as extras. Without them, it requests the permissions with code 14, and the result comes back
     * to onRequestPermissionsResult, which calls this again.
     */
    private fun openDrawing(position: Int, rewardAds: Boolean = false) {

        if (PermissionHelper.hasPermissions(this, DrawingConstants.cameraPermissions)) {

            showInterstitialAds = false

            Intent(this, SketchActivity::class.java).apply {
                putExtra("imageType", "imageTypeHowToDraw")
                putExtra("howToDrawPosition", position)
                putExtra("isRewardAds", rewardAds)
                launchActivity(this)
            }

            // An interstitial is shown here only when the config does not set isBackInterstitial
            // and the user did not just come from a rewarded ad.
            if (!SplashActivity.adCodesConfig.isBackInterstitial && !rewardAds){
                AdHelper.showInterstitialAd(this)
            }

        } else
            PermissionHelper.requestPermissions(
                this,
                DrawingConstants.cameraPermissions,
                14
            )
    }

    /**
     * Shows a blocking dialog, then loads and shows a rewarded ad. This activity is passed as the
     * OnUserEarnedRewardListener, so earning the reward sets rewardEarned before the dismiss
     * callback reads it.
     */
    private fun showFullScreenAd() {
        showLoadingDialog()
        AdHelper.loadRewardedAd(this, object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                DrawingConstants.suppressSplashOnReturn = false
                // Closing the ad without earning the reward leaves the item locked. The flag is
                // reset before openDrawing, so a later dismissal cannot reuse an old reward. When
                // this branch runs, reward is always true.
                if (rewardEarned) {
                    val reward = rewardEarned
                    rewardEarned = false
                    openDrawing(selectedPosition, reward)
                }
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                DrawingConstants.suppressSplashOnReturn = false
                // Skips the dismiss while the activity is finishing, since the dialog's window may
                // already be gone.
                if (!isFinishing) {
                    hideLoadingDialog()
                }
            }

            override fun onAdShowedFullScreenContent() {
                // The loading dialog is closed as soon as the ad covers the screen; suppressSplashOnReturn
                // stays true until the ad is dismissed or fails.
                progressDialog?.dismiss()
                super.onAdShowedFullScreenContent()
                DrawingConstants.suppressSplashOnReturn = true
            }
        }, this)
    }

    /**
     * Ten categories, each a list of drawable ids. The entries built with a trailing true (five of
     * them) are the ones onItemClicked treats as premium. The list index is what is sent as
     * howToDrawPosition, so reordering entries changes which position SketchActivity receives.
     */
    private fun setupDrawItems() {
        val list = listOf(
            DrawItem(
                listOf(
                    R.drawable.g_list1,
                    R.drawable.g_list2,
                    R.drawable.g_list3,
                    R.drawable.g_list4,
                    R.drawable.g_list5,
                    R.drawable.g_list6
                ), true
            ),
            DrawItem(
                listOf(
                    R.drawable.l_list1,
                    R.drawable.l_list2,
                    R.drawable.l_list3,
                    R.drawable.l_list4,
                    R.drawable.l_list5,
                    R.drawable.l_list6
                )
            ),
            DrawItem(
                listOf(
                    R.drawable.anime_id1,
                    R.drawable.anime_id2,
                    R.drawable.anime_id3,
                    R.drawable.anime_id4,
                    R.drawable.anime_id5
                )
            ),

            DrawItem(
                listOf(
                    R.drawable.c_list1,
                    R.drawable.c_list2,
                    R.drawable.c_list3,
                    R.drawable.c_list4,
                    R.drawable.c_list5,
                    R.drawable.c_list6
                ), true
            ),
            DrawItem(
                listOf(
                    R.drawable.extra_list1,
                    R.drawable.extra_list2,
                    R.drawable.extra_list3,
                    R.drawable.extra_list4,
                    R.drawable.extra_list5
                ), true
            ),
            DrawItem(
                listOf(
                    R.drawable.m_list1,
                    R.drawable.m_list2,
                    R.drawable.m_list3,
                    R.drawable.m_list4,
                    R.drawable.m_list5,
                    R.drawable.m_list6
                )
            ),
            DrawItem(
                listOf(
                    R.drawable.f_list1,
                    R.drawable.f_list2,
                    R.drawable.f_list3,
                    R.drawable.f_list4,
                    R.drawable.f_list5,
                    R.drawable.f_list6
                )
            ),
            DrawItem(
                listOf(
                    R.drawable.sp_list1,
                    R.drawable.sp_list2,
                    R.drawable.sp_list3,
                    R.drawable.sp_list4,
                    R.drawable.sp_list5,
                    R.drawable.sp_list6
                ), true
            ),
            DrawItem(
                listOf(
                    R.drawable.md_list1,
                    R.drawable.md_list2,
                    R.drawable.md_list3,
                    R.drawable.md_list4,
                    R.drawable.md_list5,
                    R.drawable.md_list6,
                    R.drawable.md_list7
                )
            ),
            DrawItem(
                listOf(
                    R.drawable.cat_list1,
                    R.drawable.cat_list2,
                    R.drawable.cat_list3,
                    R.drawable.cat_list4,
                    R.drawable.cat_list5,
                    R.drawable.cat_list6
                ), true
            ),
        )

        val adapter = HowToDrawAdapter(list) {
            onItemClicked(list, it)
        }
        binding.recyclerView.adapter = adapter
    }

    private fun onItemClicked(items: List<DrawItem>, position: Int) {

        // Stored before any branch, because permission, settings and reward-ad callbacks all
        // reopen selectedPosition instead of taking a parameter.
        selectedPosition = position

        val item = items[position]

        if (!item.isPremium) {
            openDrawing(position)
        } else {

            // The premium state is read from shared preferences under REMOVE_ADS_KEY, and a
            // missing key counts as not premium.
            val isPremium = AppPref.getInstance().sharedPreferences
                .getBoolean("REMOVE_ADS_KEY", false)

            if (isPremium) {
                openDrawing(position)
                return
            } else if (isInternetAvailable()) {
                showSubscriptionDialog(
                    getString(R.string.premiumDialogTitle),
                    getString(R.string.premiumDialogMessage),
                    ::openSubscription,
                    ::onRewardAdClicked,
                )
            } else showNetworkDialog(
                ::openWifiSettings,
                ::openNetworkSettings,
                ::ignoreClick,
            )
        }
    }

    private fun openSubscription(v: View) {
        startActivity(Intent(this, SubscriptionActivity::class.java))
    }

    private fun onRewardAdClicked(v: View) {
        showFullScreenAd()
    }

    private fun openWifiSettings(v: View) {
        // If no activity handles this settings intent, the exception is caught and nothing else
        // happens.
        try {
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        } catch (e: Exception) {
        }
    }

    private fun openNetworkSettings(v: View) {
        try {
            // Same handling as openWifiSettings, for the mobile network operator settings screen.
            startActivity(Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS))
        } catch (e: Exception) {
        }
    }

    private fun setupClickListeners() {
        binding.toolbarOptions.backButton.setOnClickListener(this)
        binding.aiPromoLayout.setOnClickListener(this)
    }

    private fun setupHeader() {
        binding.toolbarOptions.backButton.visibility = View.VISIBLE
        binding.toolbarOptions.textOne.visibility = View.VISIBLE
        binding.toolbarOptions.textOne.setTextColor(ContextCompat.getColor(this, R.color.titleColor))
        binding.toolbarOptions.textOne.text = getString(R.string.howToDraw)
    }

    private fun startPulseAnimation() {
        // Putting the promo text in the selected state is part of the promo setup that
        // startPulseAnimation runs.
        binding.aiPromoText.isSelected = true

        // Scales the promo image between 70% and 110% around its centre. With a 1500 ms duration
        // and REVERSE mode, one full grow-and-shrink cycle takes 3000 ms and repeats without end.
        val scaleAnim = ScaleAnimation(
            0.7f, 1.1f, 0.7f, 1.1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 1500
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
        }

        binding.aiPromoImage.startAnimation(scaleAnim)
    }
}
