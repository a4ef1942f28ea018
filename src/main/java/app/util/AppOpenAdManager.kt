package app.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.evmerel.draweasy.application.BaseApplication

import java.util.Date

class AppOpenAdManager(private val myApplication: BaseApplication) :
    Application.ActivityLifecycleCallbacks {
    private var loadTime: Long = 0
    private var maxAgeHours: Long = 4 // Ad expires after 4 hours
    private var currentActivity: Activity? = null // Tracks the current activity to show ad.

    /**
     * The ad and the showing flag live in the companion, so they are shared by every instance.
     */
    companion object {
        private var instance: AppOpenAdManager? = null
        private var ad: AppOpenAd? = null // Stores the loaded ad.
        private var isShowingAd = false // Prevents multiple ads from showing.

        /**
         * Only the first call's application is used, and later arguments are ignored once an
         * instance exists.
         */
        fun getOrCreateInstance(baseApplication: BaseApplication): AppOpenAdManager? {
            if (instance == null) {
                instance =
                    AppOpenAdManager(baseApplication)
            }
            return instance
        }
    }

    /**
     * Because registration happens at construction, the visible activity is tracked from then on.
     */
    init {
        // Registers this manager to listen to lifecycle events.
        myApplication.registerActivityLifecycleCallbacks(this)
    }

    private fun isAdAvailable(): Boolean {
        return (ad != null
                && isAdFresh(maxAgeHours) // Ad must exist and not be older than 4 hours.

                )
    }

    private fun isAdFresh(maxAgeHours: Long): Boolean {
        val dateDifference = Date().time - loadTime
        // With the default 4 hours the limit is 14,400,000 ms, counted from the last successful
        // load.
        return dateDifference < maxAgeHours * 3600000 // 3600000 ms = 1 hour
    }

    fun loadAd(adsEnabled: Boolean, haveInternet: Boolean, shouldShow: Boolean) {
        // If any flag is false, nothing is requested.
        if (!adsEnabled || !haveInternet || !shouldShow) return
        if (isAdAvailable()) return // Don't reload if a valid ad is already loaded.

        val loadCallback: AppOpenAd.AppOpenAdLoadCallback =
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(appOpenAd: AppOpenAd) {
                    super.onAdLoaded(appOpenAd)
                    ad = appOpenAd
                    // valueMicros is in millionths of the currency unit, and it is logged as
                    // given.
                    appOpenAd.setOnPaidEventListener { adValue ->
                        val bundle = Bundle()
                        bundle.putLong(
                            "valuemicros",
                            adValue.valueMicros
                        )
                        bundle.putString(
                            "currency",
                            adValue.currencyCode
                        )
                        bundle.putInt(
                            "precision",
                            adValue.precisionType
                        )
                        bundle.putString("adunitid", appOpenAd.adUnitId)
                        bundle.putString(
                            "network",
                            appOpenAd.responseInfo.mediationAdapterClassName
                        )
                        AnalyticsLogger.logEvent("paid_ad_impression", bundle)
                    }
                    // loadTime changes only on success, so a failed load leaves the old age in
                    // place.
                    loadTime = Date().time // Save the time when the ad was loaded
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                }
            }

        // Requests an ad from AdMob using your ad unit ID.
        val request: AdRequest = AdRequest.Builder().build()
        AppOpenAd.load(
            myApplication,
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            request,
            loadCallback
        )
    }

    fun showAd(
        adsEnabled: Boolean,
        haveInternet: Boolean,
        shouldShow: Boolean,
        screenName: String
    ) {
        if (!adsEnabled || !haveInternet || !shouldShow) return

        // The load call here returns at once while a fresh ad is still held.
        if (isShowingAd) {  // Don't show if another ad is already showing.
            loadAd(adsEnabled, haveInternet, shouldShow)
            return
        }

        if (!isAdAvailable()) {  // Try loading a new ad if the current one is not ready.
            loadAd(adsEnabled, haveInternet, shouldShow)
            return
        }

        val fullScreenCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // Clearing the ad makes each loaded ad show once and lets the following load go
                // ahead.
                ad = null
                isShowingAd = false
                loadAd(
                    adsEnabled,
                    haveInternet,
                    shouldShow
                )  // Load next ad after dismissing current one.
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // An ad that cannot show is dropped and the next one loaded, as after a dismissal.
                ad = null
                loadAd(adsEnabled, haveInternet, shouldShow)
            }
            override fun onAdShowedFullScreenContent() {
                isShowingAd = true  // Mark ad as currently showing.
            }

            override fun onAdImpression() {
                super.onAdImpression()
                AnalyticsLogger.logScreenEvent(
                    DrawingConstants.openImp,
                    screenName
                )
            }

            override fun onAdClicked() {
                super.onAdClicked()
                AnalyticsLogger.logScreenEvent(DrawingConstants.openClick, screenName)
            }
        }

        val currentActivity = currentActivity
        // With no visible activity the ad is kept, and a later call can show it while it stays
        // fresh.
        if (currentActivity != null && ad != null) {  // Ensure activity and ad exist.
            ad?.show(currentActivity)
        }
        ad?.setFullScreenContentCallback(fullScreenCallback)
    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity // Store the activity that is visible.
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    /**
     * Dropping the reference stops a destroyed activity from being held, and the next start or
     * resume sets it again. Only the tracked activity is dropped: an earlier screen destroyed after
     * the next one resumed leaves the visible one tracked.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) {
            currentActivity = null
        }
    }
}
