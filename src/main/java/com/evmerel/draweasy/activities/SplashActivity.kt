package com.evmerel.draweasy.activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.common.module.model.AdDataResponse
import com.common.module.storage.AppPref
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.evmerel.draweasy.datalayers.model.AdCodesConfig
import com.evmerel.draweasy.datalayers.model.BrameVikCategoryModel
import com.evmerel.draweasy.datalayers.model.BrameVikModel
import app.databinding.AnimationBinding
import listeners.CompletionListener
import com.evmerel.draweasy.R
import app.util.AdHelper
import app.util.AnalyticsLogger
import app.util.DrawingConstants
import app.util.FileUtils
import app.util.PermissionHelper
import app.util.isInstalledFromStore
import app.util.isInternetAvailable
import app.util.openAppSettings
import app.util.showNetworkDialogWithResult
import kotlin.system.exitProcess

/**
 * Also acts as the CompletionListener handed to the base activity through getCompletionCallback,
 * so onComplete is a second entry point into startFlow besides onCreate.
 */
class SplashActivity : BillingBaseActivity(), CompletionListener {

    companion object {
        /**
         * Shared ad settings, replaced as a whole after each Remote Config fetch; whenever the
         * fetch or the JSON parsing fails it falls back to a default-constructed AdCodesConfig.
         */
        var adCodesConfig = AdCodesConfig()
        var isFirstRun = true
    }

    /**
     * One of fourteen fixed id lists, each passed with its category to buildCategoryList from
     * openTraceBooks.
     */
    private val setOneIds =
        listOf(1, 3, 4, 9, 10, 12, 14, 16, 22, 23, 26, 32, 38, 45, 47)

    private val setTwoIds =
        listOf(2, 4, 10, 13, 14, 16, 21, 23, 26)

    private val setThreeIds =
        listOf(1, 3, 4, 7, 8, 9, 11, 15, 16, 17, 20, 21, 22, 26, 28, 30, 33, 36, 39, 44, 51, 52, 54, 55, 56, 59, 61, 65, 71, 79, 84, 96, 99)

    private val setFourIds =
        listOf(0, 1, 3, 7, 10, 12, 15, 18, 20, 23, 27, 29)

    private val setFiveIds =
        listOf(1, 2, 5, 9, 13, 14, 21, 25, 28)

    private val setSixIds =
        listOf(1, 3, 8, 9, 12, 14, 15, 16, 17, 23, 28, 30, 31, 32, 33)

    private val setSevenIds =
        listOf(1, 6, 11, 16, 18, 20, 24, 30, 34, 35, 45, 51, 56, 59, 61, 64, 67, 76, 79, 80, 83, 85, 87, 90, 98, 99)

    private val setEightIds =
        listOf(2, 5, 8, 11, 19, 22, 24, 30, 33, 36, 37)

    private val setNineIds =
        listOf(1, 2, 3, 5, 6, 7, 11, 17, 18, 22)

    private val setTenIds =
        listOf(1, 5, 6, 7, 9, 10, 11, 13, 14, 21, 22, 26, 29)

    private val setElevenIds =
        listOf(2, 4, 9, 13, 14, 17, 18, 19, 20, 25, 26)

    private val setTwelveIds =
        listOf(1, 2, 5, 7, 8, 9, 10, 11, 14, 17, 30, 34, 39)

    private val setThirteenIds =
        listOf(2, 12, 9, 4, 7, 10, 15, 17, 19, 25)

    private val setFourteenIds =
        listOf(9, 11, 12, 14, 18, 20, 21, 25, 26, 27, 28, 31)

    /**
     * Set by the app-open load callback through updateAppOpenAd and shown by navigateNext after
     * the next screen is launched.
     */
    private var appOpenAd: AppOpenAd? = null
    /**
     * Becomes true on the first navigateNext call, so later timer ticks or ad callbacks that also
     * reach navigateNext do nothing.
     */
    private var navigating = false
    /**
     * Length of the fallback countdown, chosen by loadAdTimeout and read by startCountdown, so it
     * must be set before the countdown starts.
     */
    private var countdownMillis = 0
    /**
     * Holds whichever timer is active: the fallback countdown, the 10 s banner timer or the 2 s
     * resume timer; each replaces the reference, and cancelCountdown cancels only the one held.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * While false, leaving the screen (onStop) or pressing back ends the process; it is set before
     * any step that deliberately sends the user out of the app, and on navigation.
     */
    private var adFlowDone = false
    private var interstitialAd: InterstitialAd? = null
    /**
     * Set when the banner fails while no interstitial is loaded, so the interstitial callbacks
     * then navigate at once instead of waiting.
     */
    private var adTimedOut = false
    private var noInternetDialog: Dialog? = null
    /**
     * Set by a banner click; it stops the fallback and banner timers from navigating and makes
     * onResume start its own short timer.
     */
    private var pendingResumeTimer = false
    /**
     * Filled by openTraceBooks, cleared first on each call so repeated calls do not stack
     * categories.
     */
    private val brameVikModels = ArrayList<BrameVikModel>()
    /**
     * The permission request of this screen and its permissions, for the rationale path.
     */
    private var requestCode = 0
    private var requestedPermissions = arrayOf<String>()
    private lateinit var binding: AnimationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AnimationBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        val rootView = binding.rootView
        displayCutOutInsets(rootView)

        // Resets a stored counter under the key COUNT_FOR_AD to zero on every launch.
        AppPref.getInstance().setValue("COUNT_FOR_AD", 0)

        // Both a completed purchase and a pending one lead to checkPurchaseState, so a pending
        // purchase is checked again on each launch.
        if (AppPref.getInstance().sharedPreferences.getBoolean(
                "REMOVE_ADS_KEY",
                false
            )
        ) {
            checkPurchaseState()
        } else if (AppPref.getInstance().sharedPreferences.getBoolean(
                "IS_PURCHASE_PENDING",
                false
            )
        ) {
            checkPurchaseState()
        }
        // Stored before anything reads it: loadAdTimeout, fetchRemoteConfig, loadAppOpenAd,
        // navigateNext and loadBannerAd all branch on this key.
        AppPref.getInstance().setValue(
            "IS_FROM_PLAY_STORE",
            isInstalledFromStore()
        )
        if (!isInternetAvailable()) {
            AnalyticsLogger.logInternetEvent(DrawingConstants.appOpen, "No_Internet")
            // Marked done so that leaving for the system settings from the dialog does not trigger
            // exitApp in onStop.
            adFlowDone = true
            showNetworkErrorDialog()
            return
        }
        AnalyticsLogger.logInternetEvent(
            DrawingConstants.appOpen,
            "Internet_Connected"
        )
        // If neither condition holds, nothing is started here, and the flow waits for onComplete.
        if (AdHelper.isAdsEnabled || AppPref.getInstance().sharedPreferences.getBoolean(
                "REMOVE_ADS_KEY",
                false
            )
        ) {
            startFlow()
        }

    }

    override fun getLayoutResId(): Int? {
        return null
    }

    override fun getCompletionCallback(): CompletionListener {
        return this
    }

    override fun shouldFinishOnBackDefault(): Boolean {
        return handleBackPress()
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 21 and 22 are the request codes used by openWifiSettings and openNetworkSettings.
        // Dismissing the dialog starts the flow through its dismiss listener, so the flow is
        // started here only when no dialog is up.
        if (requestCode == 21 || requestCode == 22) {
            if (noInternetDialog?.isShowing == true) noInternetDialog?.dismiss() else startFlow()
        }
    }

    /**
     * Back always reports handled; before the ad flow is done it ends the whole process rather
     * than just closing this screen.
     */
    private fun handleBackPress(): Boolean {
        cancelToast()
        if (!adFlowDone) {
            exitApp()
        }
        return true
    }

    /**
     * Called through the CompletionListener; without a connection it leaves the flow unstarted.
     */
    override fun onComplete() {
        if (isInternetAvailable()) {
            startFlow()
        }
    }

    /**
     * loadAdTimeout must run before fetchRemoteConfig, because every path out of fetchRemoteConfig
     * ends in startCountdown, which reads countdownMillis.
     */
    private fun startFlow() {
        centerOnly(false)
        setVersionText()
        loadAdTimeout()
        fetchRemoteConfig()
    }

    /**
     * Example: a store install without the remove-ads purchase and with a connection waits 30000
     * ms; a sideloaded install, an offline start or a bought remove-ads option each gives 3000 ms.
     */
    private fun loadAdTimeout() {
        this.countdownMillis =
            if (AppPref.getInstance().sharedPreferences.getBoolean(
                    "REMOVE_ADS_KEY",
                    false
                )
            ) 3000 else 30000
        // These overrides come after the first choice, so they win over it.
        if (!isInternetAvailable()) {
            this.countdownMillis = 3000
        }
        if (!AppPref.getInstance().sharedPreferences.getBoolean(
                "IS_FROM_PLAY_STORE",
                false
            )
        ) {
            this.countdownMillis = 3000
        }
    }

    /**
     * Only store installs that are online fetch ad settings; every other start skips to the plain
     * countdown and loads no ad.
     */
    private fun fetchRemoteConfig() {
        if (AppPref.getInstance().sharedPreferences.getBoolean(
                "IS_FROM_PLAY_STORE",
                false
            ) && isInternetAvailable()
        ) {
            // Default settings are applied, so the fetch interval is the library default.
            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            firebaseRemoteConfig.setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder().build()
            )
            try {
                // Passing the activity ties the completion listener to this activity's lifecycle,
                // as the Tasks API does for activity-scoped listeners.
                firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(
                    this
                ) { task ->
                    if (task.isSuccessful) {
                        try {
                            // The Remote Config key DrawEasy_ProductionAds holds the ad settings
                            // as JSON; any parse error leaves the default settings in place.
                            adCodesConfig = Gson().fromJson(
                                firebaseRemoteConfig.getString("DrawEasy_ProductionAds"),
                                AdCodesConfig::class.java
                            )
                        } catch (e: JsonSyntaxException) {
                            // A JSON syntax error is logged; any other exception falls back to
                            // defaults silently.
                            adCodesConfig = AdCodesConfig()
                            AnalyticsLogger.logSplashAdEvent("JsonSyntaxException")
                        } catch (e: Exception) {
                            adCodesConfig = AdCodesConfig()
                        }
                    } else {
                        adCodesConfig = AdCodesConfig()
                        AnalyticsLogger.logSplashAdEvent("Unsuccessful")
                    }
                    // Runs whether or not the fetch succeeded, so the ad flow always continues
                    // after a completed fetch, with defaults on failure.
                    onConfigReady()
                }.addOnFailureListener {
                    // A failed fetch also continues the flow with default settings.
                    AnalyticsLogger.logSplashAdEvent("Call_Failed")
                    adCodesConfig = AdCodesConfig()
                    onConfigReady()
                }
                return
            } catch (e: Exception) {
                AnalyticsLogger.logSplashAdEvent("Unknown")
                return
            }
        }
        // Reached only by starts that skip the fetch; they navigate when this countdown ends.
        startCountdown()
    }

    /**
     * The fallback countdown starts before any ad load so navigation still happens if an ad
     * callback never arrives. Exactly one mode is chosen: app-open ad, banner plus a stored
     * interstitial, or an interstitial that navigates by itself.
     */
    private fun onConfigReady() {
        startCountdown()
        if (adCodesConfig.isAppOpen) {
            loadAppOpenAd()
        } else if (adCodesConfig.isShowSplashBanner) {
            loadBannerAd(binding.bannerView.layout)
            loadInterstitialAd(false)
        } else {
            loadInterstitialAd(true)
        }
    }

    /**
     * Called from the load callback, which would otherwise refer to its own onAdLoaded parameter
     * of the same name.
     */
    fun updateAppOpenAd(ad: AppOpenAd?) {
        appOpenAd = ad
    }

    /**
     * When this guard fails, no ad loads and the countdown started by onConfigReady is the only
     * path to navigateNext.
     */
    private fun loadAppOpenAd() {
        if (AppPref.getInstance().sharedPreferences.getBoolean(
                "IS_FROM_PLAY_STORE",
                false
            ) && !AppPref.getInstance().sharedPreferences.getBoolean(
                "REMOVE_ADS_KEY",
                false
            ) && AdHelper.isAdsEnabled
        ) {
            val appOpenAdLoadCallback: AppOpenAd.AppOpenAdLoadCallback =
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    // On failure the fallback countdown is cancelled and replaced by a fixed 3 s
                    // delay before navigating.
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        updateAppOpenAd(null)
                        AnalyticsLogger.logErrorCode(
                            DrawingConstants.splashOpenAdLoadFail,
                            loadAdError.code
                        )
                        cancelCountdown()
                        // The deprecated no-argument Handler posts to the looper of the current
                        // thread.
                        Handler().postDelayed({ navigateAfterRetryDelay(this@SplashActivity) }, 3000L)
                    }

                    // A loaded ad cancels the countdown and navigates at once; navigateNext shows
                    // it after launching the next screen.
                    override fun onAdLoaded(appOpenAd: AppOpenAd) {
                        super.onAdLoaded(appOpenAd)
                        updateAppOpenAd(appOpenAd)
                        appOpenAd.fullScreenContentCallback = AppOpenContentCallback()
                        AnalyticsLogger.logEventWithFlag(DrawingConstants.splashOpenAdLoad)
                        appOpenAd.setOnPaidEventListener { logPaidEvent(appOpenAd, it) }
                        cancelCountdown()
                        // While a banner click is pending, onResume's timer navigates instead.
                        if (!pendingResumeTimer) {
                            navigateNext()
                        }
                    }

                    private fun navigateAfterRetryDelay(splashActivity: SplashActivity) {
                        cancelCountdown()
                        if (!pendingResumeTimer) {
                            navigateNext()
                        }
                    }

                    // Builds the revenue report from the AdValue: micros, currency code, precision
                    // type, the ad unit id and the mediation adapter class, sent as a
                    // paid_ad_impression event.
                    private fun logPaidEvent(
                        ad: AppOpenAd,
                        adValue: AdValue
                    ) {
                        val bundle = Bundle()
                        bundle.putLong("valuemicros", adValue.valueMicros)
                        bundle.putString("currency", adValue.currencyCode)
                        bundle.putInt("precision", adValue.precisionType)
                        bundle.putString("adunitid", ad.adUnitId)
                        bundle.putString(
                            "network",
                            ad.responseInfo.mediationAdapterClassName
                        )
                        AnalyticsLogger.logEvent(
                            "paid_ad_impression",
                            bundle
                        )
                    }
                }
            // The unit id comes from the fetched config, so loading must wait for onConfigReady.
            AppOpenAd.load(this, adCodesConfig.appOpenAdCode, AdRequest.Builder().build(), appOpenAdLoadCallback)
            AnalyticsLogger.logEventWithFlag(DrawingConstants.splashOpenAdReq)
        }
    }

    /**
     * When navigateOnLoad is true, the interstitial drives navigation: it cancels the countdown and
     * navigates on load, or 3 s after a failure. When false (banner mode), loading only stores the
     * ad, and the banner timers or the main countdown navigate.
     */
    private fun loadInterstitialAd(navigateOnLoad: Boolean) {
        // With remove-ads bought or ads disabled nothing loads, and the fallback countdown alone
        // navigates.
        if (!AppPref.getInstance().sharedPreferences.getBoolean(
                "REMOVE_ADS_KEY",
                false
            ) && AdHelper.isAdsEnabled
        ) {
            val interstitialAdLoadCallback: InterstitialAdLoadCallback =
                object : InterstitialAdLoadCallback() {
                    // In banner mode (navigateOnLoad false) the delayed post still runs but does
                    // nothing, leaving navigation to the banner timers or the countdown.
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        AnalyticsLogger.logErrorCode(
                            DrawingConstants.splashInterLoadFail,
                            loadAdError.code
                        )
                        interstitialAd = null
                        // adTimedOut means the banner has already failed, so there is nothing left
                        // to wait for.
                        if (adTimedOut) {
                            cancelCountdown()
                            navigateNext()
                            return
                        }
                        if (navigateOnLoad) {
                            cancelCountdown()
                        }
                        // Posted to the main looper so navigateNext runs on the UI thread 3000 ms
                        // after the failure.
                        Handler(Looper.getMainLooper()).postDelayed({
                            navigateAfterRetryDelay(this@SplashActivity, navigateOnLoad)
                        }, 3000)
                    }

                    private fun navigateAfterRetryDelay(activity: SplashActivity, navigate: Boolean) {
                        if (!pendingResumeTimer) {
                            if (navigate) {
                                navigateNext()
                            }
                        }
                    }

                    // The fullscreen callbacks are attached before any show, so
                    // suppressSplashOnReturn and the reference clearing take effect on the first
                    // display.
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        AnalyticsLogger.logOneEvent(DrawingConstants.splashInterLoadAd)
                        this@SplashActivity.interstitialAd = interstitialAd
                        this@SplashActivity.showInterstitialCallbacks()
                        interstitialAd.setOnPaidEventListener { logPaidEvent(interstitialAd, it) }
                        // If the banner already failed, navigation happens now even in banner
                        // mode.
                        if (adTimedOut) {
                            cancelCountdown()
                            navigateNext()
                        } else {
                            if (navigateOnLoad) {
                                cancelCountdown()
                            }
                            if (!pendingResumeTimer) {
                                if (navigateOnLoad) {
                                    navigateNext()
                                }
                            }
                        }
                    }

                    // Same report as the app-open variant, taken from the interstitial's own ad
                    // unit id and response info.
                    private fun logPaidEvent(
                        interstitialAd: InterstitialAd,
                        adValue: AdValue,
                    ) {
                        val bundle = Bundle()
                        bundle.putLong("valuemicros", adValue.valueMicros)
                        bundle.putString("currency", adValue.currencyCode)
                        bundle.putInt("precision", adValue.precisionType)
                        bundle.putString("adunitid", interstitialAd.adUnitId)
                        bundle.putString(
                            "network",
                            interstitialAd.responseInfo.mediationAdapterClassName
                        )
                        AnalyticsLogger.logEvent(
                            "paid_ad_impression",
                            bundle
                        )
                    }
                }
            val adRequest: AdRequest = AdRequest.Builder().build()
            AnalyticsLogger.logOneEvent(DrawingConstants.splashInterReq)
            InterstitialAd.load(
                this,
                adCodesConfig.interstitialAdCode,
                adRequest,
                interstitialAdLoadCallback
            )
        }
    }

    /**
     * Each timer and ad callback may reach this method; only the first call routes.
     */
    private fun navigateNext() {
        if (navigating) return
        navigating = true
        // Routing order: offline with isStatusChanged goes to DemoActivity, then the language
        // screen until shown once, then the info screen until shown once, and only after both are
        // done the main or notification target.
        if (!isInternetAvailable() && AppPref.getInstance().sharedPreferences.getBoolean(
                "isStatusChanged",
                false
            )
        ) {
            startActivity(Intent(this@SplashActivity, DemoActivity::class.java))
            finish()
        } else if (!AppPref.getInstance().sharedPreferences.getBoolean(
                "isFirstTimeShowLanguageScreen",
                false
            )
        ) {
            // launchActivity belongs to the base activity.
            launchActivity(Intent(this@SplashActivity, LanguageActivity::class.java))
        } else if (!AppPref.getInstance().sharedPreferences.getBoolean(
                "isFirstTimeShowInfoScreen",
                false
            )
        ) {
            val intent = Intent(this@SplashActivity, InfoScreenActivity::class.java)
            intent.putExtra("isComeFromLanguage", false)
            launchActivity(intent)
        } else {
            // The launch intent's notification flag is copied into DrawingConstants, which
            // openTraceBooks reads again.
            DrawingConstants.openedFromNotification =
                intent.getBooleanExtra(DrawingConstants.launchedFromNotification, false)
            if (DrawingConstants.openedFromNotification) {
                openTraceBooks()
            } else {
                launchActivity(Intent(this@SplashActivity, MainActivity::class.java))
            }
        }
        // Ads show only for store installs, after the next screen has been launched, so the ad
        // appears over it. With isAppOpen set, the interstitial is never shown here even if one
        // loaded.
        if (AppPref.getInstance().sharedPreferences.getBoolean(
                "IS_FROM_PLAY_STORE",
                false
            )
        ) {
            if (adCodesConfig.isAppOpen) {
                appOpenAd?.show(this@SplashActivity)
            } else if (interstitialAd != null) {
                AnalyticsLogger.logOneEvent(DrawingConstants.splashInterImpression)
                interstitialAd?.show(this@SplashActivity)
            }
        }
        // Marks the flow done before finish so the onStop that follows does not end the process.
        adFlowDone = true
        finish()
    }

    /**
     * Fills the banner slot: with isStatusChanged it shows the change-status card instead of an
     * ad; for a store install with ads allowed it adds an adaptive AdView; otherwise it hides the
     * slot.
     */
    @SuppressLint("InflateParams")
    private fun loadBannerAd(viewGroup: ViewGroup?) {
        if (AppPref.getInstance().sharedPreferences.getBoolean(
                "isStatusChanged",
                false
            )
        ) {
            // Inflated without attaching (false) and then added by hand, so the layout parameters
            // come from viewGroup.
            val changeStatusView = LayoutInflater.from(this@SplashActivity)
                .inflate(
                    R.layout.change_status_layout,
                    viewGroup,
                    false
                )
            viewGroup?.addView(changeStatusView)
            bindChangeStatusView(this@SplashActivity, changeStatusView)
            viewGroup?.visibility = View.VISIBLE
        } else if (AppPref.getInstance().sharedPreferences.getBoolean(
                "IS_FROM_PLAY_STORE",
                false
            )
        ) {
            if (!AppPref.getInstance().sharedPreferences.getBoolean(
                    "REMOVE_ADS_KEY",
                    false
                ) && AdHelper.isAdsEnabled
            ) {
                // The empty check keeps a second call from stacking another banner in the same
                // slot.
                if (viewGroup != null && viewGroup.childCount == 0) {
                    val adView = AdView(this@SplashActivity)
                    // The adaptive size is computed for the full screen width; see
                    // getBannerAdSize.
                    adView.setAdSize(getBannerAdSize(this@SplashActivity))
                    adView.adUnitId = adCodesConfig.splashBannerAdCode
                    viewGroup.removeAllViews()
                    viewGroup.addView(adView)
                    viewGroup.visibility = View.VISIBLE
                    val adRequest: AdRequest = AdRequest.Builder().build()
                    adView.loadAd(adRequest)
                    // The listener replaces the fallback countdown with the banner timer once the
                    // ad loads.
                    adView.adListener = BannerAdListener(viewGroup, this@SplashActivity)
                    adView.setOnPaidEventListener { logBannerPaidEvent(adView, it) }
                }
            } else {
                // Hidden when remove-ads is bought or ads are disabled, so no empty space remains.
                viewGroup?.visibility = View.GONE
            }
        }
    }

    /**
     * The shown version is the label resource followed by a fixed version string.
     */
    @SuppressLint("SetTextI18n")
    private fun setVersionText() {
        binding.versionText.text = resources.getString(R.string.versionLabel) + "2.2.0"
    }

    /**
     * Fills the change-status card from the locally stored ad data file: logo through Glide,
     * description, button labels, and a tap handler that opens the store link.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindChangeStatusView(context: Context, view: View) {
        val packageLay = view.findViewById<RelativeLayout>(R.id.changeStatusContainer)
        val packageIcon = view.findViewById<ImageView>(R.id.appIconImage)
        val packageDes = view.findViewById<TextView>(R.id.descriptionText)
        val openBtn = view.findViewById<TextView>(R.id.buttonFirstText)
        val closeBtn = view.findViewById<TextView>(R.id.buttonActionText)
        // The file's JSON is parsed as AdDataResponse; every field used below is read through
        // changeStatus with safe calls.
        val adDataResponse: AdDataResponse = Gson().fromJson(
            FileUtils.readDataFile(context),
            AdDataResponse::class.java
        )
        try {
            Glide.with(context).load(adDataResponse.changeStatus?.appLogo)
                .into(packageIcon)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        packageDes.text = adDataResponse.changeStatus?.description
        val buttonText = adDataResponse.changeStatus?.buttonText

        // Button text holds "open##close" when both labels are set
        val parts = buttonText?.split("##".toRegex())
            ?.dropLastWhile { it.isEmpty() }
            ?.toTypedArray()
        // Example: "Open##Close" gives ["Open", "Close"] and fills both buttons; "Open##" drops
        // the trailing empty part, gives one part, and so the whole raw text "Open##" goes to the
        // close button.
        if (parts != null && parts.size == 2) {
            val buttonText = adDataResponse.changeStatus?.buttonText

            val buttons = buttonText?.split("##".toRegex())
                ?.dropLastWhile { it.isEmpty() }
                ?.toTypedArray()

            openBtn.text = buttons?.get(0)
            closeBtn.text = buttons?.get(1)
        } else {
            closeBtn.text = adDataResponse.changeStatus?.buttonText
        }
        // The whole container, not only the buttons, opens the store link.
        packageLay.setOnClickListener {
            openPlayStore(
                adDataResponse,
                this,
                context,
                it
            )
        }
    }

    /**
     * Connects the splash banner to the shared splash state; it holds the activity to change its
     * timers and flags.
     */
    private class BannerAdListener(
        private val viewGroup: ViewGroup?,
        private val splashActivity: SplashActivity,
    ) : AdListener() {
        /**
         * A click sends the user out of the app: the countdown is stopped, adFlowDone keeps onStop
         * from ending the process, and onResume takes over navigation on return.
         */
        override fun onAdClicked() {
            super.onAdClicked()
            splashActivity.cancelCountdown()
            splashActivity.adFlowDone = true
            splashActivity.pendingResumeTimer = true
        }

        /**
         * The slot is emptied so a failed banner leaves no blank view.
         */
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            viewGroup?.removeAllViews()
            // With an interstitial ready there is no reason to wait, so navigation happens now.
            if (splashActivity.interstitialAd != null) {
                splashActivity.cancelCountdown()
                splashActivity.navigateNext()
                return
            }
            // Otherwise the interstitial callbacks navigate as soon as that load resolves.
            splashActivity.adTimedOut = true
        }

        override fun onAdImpression() {
            super.onAdImpression()
        }

        /**
         * The visibility is checked again at load time against the stored purchase flag and
         * AdHelper.isAdsEnabled.
         */
        override fun onAdLoaded() {
            if (AppPref.getInstance().sharedPreferences.getBoolean(
                    "REMOVE_ADS_KEY",
                    false
                ) || !AdHelper.isAdsEnabled
            ) {
                viewGroup?.visibility = View.GONE
            } else {
                viewGroup?.visibility = View.VISIBLE
                super.onAdLoaded()
            }
            // The fallback countdown, possibly 30 s, is replaced by the 10 s banner timer, which
            // may navigate earlier once an interstitial is ready.
            splashActivity.cancelCountdown()
            splashActivity.countDownTimer = BannerCountdownTimer(splashActivity).start()
        }
    }

    /**
     * Ticks each second with no work per tick; at the end it navigates unless a banner click is
     * pending.
     */
    private fun startCountdown() {
        this.countDownTimer =
            object : CountDownTimer(this.countdownMillis.toLong(), 1000) {
                override fun onFinish() {
                    if (!pendingResumeTimer) {
                        navigateNext()
                    }
                }

                override fun onTick(millisUntilFinished: Long) {}
            }.start()
    }

    /**
     * Does nothing when the change-status data has no store link.
     */
    private fun openPlayStore(
        adDataResponse: AdDataResponse,
        splashActivity: SplashActivity,
        context: Context?,
        view: View,
    ) {
        val playStoreUrl = adDataResponse.changeStatus?.playStoreUrl
        playStoreUrl?.let {
            splashActivity.openUrl(context, it)
        }
    }

    /**
     * The three handlers open Wi-Fi settings, open network settings, or dismiss the dialog; every
     * dismissal then restarts the flow through the dismiss listener.
     */
    private fun showNetworkErrorDialog() {
        val splashActivity = this@SplashActivity
        this.noInternetDialog = showNetworkDialogWithResult(
            { openWifiSettings(splashActivity, it) },
            { openNetworkSettings(splashActivity, it) }, { dismissDialog(splashActivity, it) })
        // Example: dismissed while still offline, startFlow sets a 3000 ms countdown, skips the
        // fetch, and navigateNext then opens DemoActivity if isStatusChanged is stored.
        noInternetDialog?.setOnDismissListener {
            onDialogDismissed(splashActivity, it)
        }
    }

    /**
     * Any exception from starting the settings screen is swallowed, leaving the dialog as it is.
     */
    private fun openWifiSettings(splashActivity: SplashActivity, view: View) {
        try {
            splashActivity.startActivityForResult(
                Intent(Settings.ACTION_WIFI_SETTINGS),
                21
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Request code 22 lets onActivityResult resume the flow on return.
     */
    private fun openNetworkSettings(splashActivity: SplashActivity, view: View) {
        try {
            val intent = Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS)
            // On Samsung devices running Android P or later the intent is aimed explicitly at the
            // settings app's data usage screen.
            if (Build.MANUFACTURER.equals(
                    "Samsung", ignoreCase = true
                ) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
            ) {
                intent.component = ComponentName(
                    "com.android.settings", "com.android.settings.Settings\$DataUsageSummaryActivity"
                )
            }
            splashActivity.startActivityForResult(intent, 22)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Dismissing leads to onDialogDismissed, so this button also restarts the flow.
     */
    private fun dismissDialog(splashActivity: SplashActivity, view: View) {
        splashActivity.noInternetDialog?.dismiss()
    }

    /**
     * Starts the flow without checking connectivity again.
     */
    private fun onDialogDismissed(splashActivity: SplashActivity, dialog: DialogInterface) {
        splashActivity.startFlow()
    }

    /**
     * Any previous permission dialog is dismissed first, so only one is shown. The positive action
     * asks again and the negative one skips to navigation.
     */
    private fun showPermissionRationale(
        requestCode: Int,
        title: String,
        message: String,
    ) {
        PermissionHelper.dismissPermissionDialog()
        val splashActivity = this@SplashActivity
        PermissionHelper.showPermissionDialog(
            this, title, message, {
                requestPermissionAgain(splashActivity, requestCode, it)
            }, {
                onPermissionSkipped(splashActivity, it)
            })
    }

    /**
     * When the system will not show a rationale for requestedPermissions, the app settings screen
     * is opened instead of asking again, and adFlowDone keeps onStop from ending the process while
     * the user is there.
     */
    private fun requestPermissionAgain(
        splashActivity: SplashActivity,
        requestCode: Int,
        view: View,
    ) {
        if (!PermissionHelper.shouldShowRationale(
                splashActivity, splashActivity.requestedPermissions
            )
        ) {
            splashActivity.openAppSettings(
                requestCode
            )
            splashActivity.adFlowDone = true
            return
        }
        PermissionHelper.requestPermissions(
            splashActivity, splashActivity.requestedPermissions, requestCode
        )
    }

    /**
     * Skipping a permission goes straight to normal routing.
     */
    private fun onPermissionSkipped(splashActivity: SplashActivity, view: View) {
        splashActivity.navigateNext()
    }


    /**
     * Clearing the reference makes a later cancel a no-op and lets the next timer take its place.
     */
    private fun cancelCountdown() {
        this.countDownTimer?.cancel()
        this.countDownTimer = null
    }

    /**
     * The task goes to the back, the screen finishes, and the process is killed, so the next
     * launch starts fresh.
     */
    private fun exitApp() {
        moveTaskToBack(true)
        finish()
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    /**
     * Runs 10 s after a banner loads; it navigates early once an interstitial is ready and 5 s or
     * less remain, or at the end otherwise.
     */
    private class BannerCountdownTimer(
        private val splashActivity: SplashActivity,
    ) : CountDownTimer(10000L, 1000) {
        override fun onFinish() {
            if (!splashActivity.pendingResumeTimer) {
                splashActivity.navigateNext()
            }
        }

        /**
         * Example: the banner loads at 0 s and the interstitial at 7 s; the next tick reports at
         * most 3000 ms left, so it cancels itself through cancelCountdown, because countDownTimer
         * holds this timer, and navigates.
         */
        override fun onTick(millisUntilFinished: Long) {
            if (millisUntilFinished <= 5000 && !splashActivity.pendingResumeTimer && splashActivity.interstitialAd != null) {
                splashActivity.cancelCountdown()
                splashActivity.navigateNext()
            }
        }
    }

    /**
     * Width in dp is pixels divided by density, e.g. 1080 px at density 2.75 gives 392 dp.
     */
    private fun getBannerAdSize(context: Context): AdSize {
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            context, (context.resources.displayMetrics.widthPixels / context.resources.displayMetrics.density).toInt()
        )
    }

    /**
     * Banner variant of the revenue report; here responseInfo is read with a safe call.
     */
    private fun logBannerPaidEvent(
        adView: AdView,
        adValue: AdValue,
    ) {
        val bundle = Bundle()
        bundle.putLong("valuemicros", adValue.valueMicros)
        bundle.putString("currency", adValue.currencyCode)
        bundle.putInt("precision", adValue.precisionType)
        bundle.putString("adunitid", adView.adUnitId)
        // The network entry is null when no response info is available.
        bundle.putString(
            "network", adView.responseInfo?.mediationAdapterClassName
        )
        AnalyticsLogger.logEvent(
            "paid_ad_impression",
            bundle
        )
    }

    /**
     * suppressSplashOnReturn is true only while the splash interstitial is on screen. The reference is
     * cleared once it shows, so it cannot be shown twice.
     */
    fun showInterstitialCallbacks() {
        // Clicks and show failures are logged; a show failure also clears suppressSplashOnReturn.
        interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                DrawingConstants.suppressSplashOnReturn = false
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                AnalyticsLogger.logErrorCode(
                    DrawingConstants.splashInterShowFail, adError.code
                )
                DrawingConstants.suppressSplashOnReturn = false
            }

            // The interstitial is released once shown, so navigateNext's null check stops a second
            // show.
            override fun onAdShowedFullScreenContent() {
                AnalyticsLogger.logOneEvent(DrawingConstants.splashInterFullShow)
                DrawingConstants.suppressSplashOnReturn = true
                interstitialAd = null
            }

            override fun onAdClicked() {
                super.onAdClicked()
                AnalyticsLogger.logOneEvent(DrawingConstants.splashInterClick)
            }
        }
    }

    /**
     * Null or empty URLs are ignored, and a failure to start the viewer, e.g. with no app to
     * handle it, is swallowed.
     */
    private fun openUrl(context: Context?, url: String?) {
        if (!TextUtils.isEmpty(url)) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                context?.startActivity(intent)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Attached to every loaded app-open ad; it logs show failures, clicks and impressions and
     * changes no splash state.
     */
    private class AppOpenContentCallback : FullScreenContentCallback(){
        override fun onAdDismissedFullScreenContent() {}

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            AnalyticsLogger.logErrorCode(
                DrawingConstants.splashOpenAdShowFail, adError.code
            )
        }

        override fun onAdShowedFullScreenContent() {}

        override fun onAdClicked() {
            super.onAdClicked()
            AnalyticsLogger.logEventWithFlag(DrawingConstants.splashOpenAdClick)
        }

        override fun onAdImpression() {
            super.onAdImpression()
            AnalyticsLogger.logEventWithFlag(DrawingConstants.splashOpenAdImp)
        }
    }

    /**
     * Builds fourteen categories, each from a fixed drawable count and name, picks a random image
     * from all of them and opens it in SketchActivity.
     */
    private fun openTraceBooks() {
        brameVikModels.clear()

        brameVikModels.add(
            BrameVikModel(
                buildCategoryList(22, getString(R.string.categoryNineName), setNineIds),
                getString(R.string.categoryNineTitle)
            )
        )
        brameVikModels.add(
            BrameVikModel(
                buildCategoryList(30, getString(R.string.categoryTenName), setTenIds),
                getString(R.string.categoryTenTitle)
            )
        )
        brameVikModels.add(
            BrameVikModel(
                buildCategoryList(30, getString(R.string.categoryElevenName), setElevenIds),
                getString(R.string.categoryElevenTitle)
            )
        )
        brameVikModels.add(
            BrameVikModel(
                buildCategoryList(42, getString(R.string.categoryTwelveName), setTwelveIds),
                getString(R.string.categoryTwelveTitle)
            )
        )
        brameVikModels.add(
            BrameVikModel(
                buildCategoryList(35, getString(R.string.categoryThirteenName), setThirteenIds),
                getString(R.string.categoryThirteenTitle)
            )
        )
        brameVikModels.add(
            BrameVikModel(
                buildCategoryList(38, getString(R.string.categoryFourteenName), setFourteenIds),
                getString(R.string.categoryFourteenTitle)
            )
        )
        brameVikModels.add(
            BrameVikModel(
                buildCategoryList(50, getString(R.string.categoryOneName), setOneIds),
                getString(R.string.categoryOneTitle)
            )
        )
        brameVikModels.add(
            BrameVikModel(
                buildCategoryList(30, getString(R.string.categoryTwoName), setTwoIds),
                getString(R.string.categoryTwoTitle)
            )
        )

        brameVikModels.add(
            BrameVikModel(
                buildCategoryList(100, getString(R.string.categoryThreeName), setThreeIds),
                getString(R.string.categoryThreeTitle)
            )
        )
        brameVikModels.add(
            BrameVikModel(
                buildCategoryList(30, getString(R.string.categoryFourName), setFourIds),
                getString(R.string.categoryFourTitle)
            )
        )
        brameVikModels.add(
            BrameVikModel(
                buildCategoryList(30, getString(R.string.categoryFiveName), setFiveIds),
                getString(R.string.categoryFiveTitle)
            )
        )
        brameVikModels.add(
            BrameVikModel(
                buildCategoryList(36, getString(R.string.categorySixName), setSixIds),
                getString(R.string.categorySixTitle)
            )
        )
        brameVikModels.add(
            BrameVikModel(
                buildCategoryList(100, getString(R.string.categorySevenName), setSevenIds),
                getString(R.string.categorySevenTitle)
            )
        )
        brameVikModels.add(
            BrameVikModel(
                buildCategoryList(40, getString(R.string.categoryEightName), setEightIds),
                getString(R.string.categoryEightTitle)
            )
        )

        // imageTypeResource tells SketchActivity that the image extra is a drawable resource id.
        val intent = Intent(this@SplashActivity, SketchActivity::class.java)
        intent.putExtra("imageType", "imageTypeResource")
        // Only called after openedFromNotification was set true, so the random branch is the one
        // taken here.
        val imageResourceId = if (DrawingConstants.openedFromNotification) {
            var value: Int
            // Pick a random image that differs from the last one shown
            do {
                // The picked value is a resource id; a category built with a count above its
                // drawables contributes entries with id 0.
                value = brameVikModels.random().categories.random().categoryImage
                val lastId = AppPref.getInstance().sharedPreferences
                    .getInt(
                        "LAST_SELECTED_IMAGE", -1
                    )

            } while (value == lastId)

            // Stored so the next notification launch avoids repeating this image.
            AppPref.getInstance().setValue(
                "LAST_SELECTED_IMAGE", value
            )

            value
        } else {
            0
        }
        intent.putExtra("image", imageResourceId)

        launchActivity(intent)

        // The ad is shown after launching SketchActivity, so it appears over it.
        if (!adCodesConfig.isBackInterstitial) {
            AdHelper.showInterstitialAd(this@SplashActivity)
        }
    }

    /**
     * Builds one entry per index from 1 to total by resource name. Example: total 3 with name N
     * gives ic_1_N, ic_2_N and ic_3_N, looked up in the type named by the resourceType string.
     */
    private fun buildCategoryList(
        total: Int,
        mainCategoryNameWithSuffix: String,
        randomIds: List<Int>
    ): ArrayList<BrameVikCategoryModel> {
        val result = ArrayList<BrameVikCategoryModel>()

        for (i in 1..total) {
            // getIdentifier returns 0 when no such resource exists.
            val resourceId = getResources().getIdentifier("ic_${i}_$mainCategoryNameWithSuffix", getString(R.string.resourceType), packageName)
            result.add(BrameVikCategoryModel(resourceId, "", false))
        }

        return result
    }

    /**
     * If all are granted, navigation continues.
     * An empty result, as from a cancelled request, does nothing. Any denial shows the rationale
     * again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are passed to the base class only.
        if (requestCode == this.requestCode) {
            // Granted permissions are counted so the total can be compared with the number of
            // results.
            val grantedPermissions: ArrayList<String> = ArrayList()
            val length = grantResults.size

            for (index in 0 until length) {
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permissions[index]!!)
                }
            }

            // Equal counts mean every result was a grant.
            if (grantedPermissions.size == grantResults.size) {

                if (grantResults.size == 0) {
                } else {
                    navigateNext()
                    return
                }
            } else {
                showPermissionRationale(
                    requestCode,
                    getString(R.string.permissionMessage),
                    getString(R.string.permissionMessage)
                )
            }
        }
    }

    /**
     * Leaving the screen before the ad flow is done ends the process instead of keeping a half-run
     * splash in the background.
     */
    override fun onStop() {
        if (!adFlowDone) {
            exitApp()
        }
        super.onStop()
    }

    /**
     * Handles the return after a banner click; otherwise resuming does nothing here.
     */
    override fun onResume() {
        super.onResume()
        if (pendingResumeTimer) {
            binding.bannerView.layout.visibility = View.GONE
            // Cleared so that leaving again before this timer ends also ends the process.
            adFlowDone = false

            // This 2 s timer navigates without checking pendingResumeTimer, which stays true and
            // keeps the earlier timers from navigating.
            countDownTimer = object : CountDownTimer(2000, 1000) {
                override fun onFinish() {
                    navigateNext()
                }

                override fun onTick(millisUntilFinished: Long) {}
            }.start()

        }
    }
}
