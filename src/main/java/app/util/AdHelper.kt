/*
 * Puts Google Mobile Ads banners, a cached interstitial and a rewarded ad on screen, and logs
 * their clicks, impressions and paid values through AnalyticsLogger. Every entry point first reads
 * flags from AppPref's shared preferences: "isStatusChanged" swaps the banner slots for a
 * promotional card built from a local JSON file, "IS_FROM_PLAY_STORE" must be true for any ad, and
 * "REMOVE_ADS_KEY" together with isAdsEnabled turns banners and interstitials off. Interstitials
 * follow a cycle: loadInterstitialAd fills the single cached slot and attaches callbacks,
 * showInterstitialAd displays it, and the callbacks clear the slot and start the next load.
 * Rewarded ads are loaded on demand and shown as soon as they arrive.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.evmerel.draweasy.R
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
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.gson.Gson
import com.evmerel.draweasy.activities.SplashActivity
import com.evmerel.draweasy.activities.SubscriptionActivity

/**
 * The app's ad calls, as AdHelper.showBannerAd(context, ...) and the like.
 */
object AdHelper {

/**
 * Holds at most one loaded interstitial for the whole app. loadInterstitialAd fills it, and it is
 * cleared when a load fails, the ad starts showing or it fails to show.
 */
private var interstitialAd: InterstitialAd? = null

// Global switch for loading and showing ads
var isAdsEnabled: Boolean = false

/**
 * The status card takes priority over ads, so it appears even when ads are removed or disabled. A
 * banner is built only when the container is empty, so calling this again with a filled container
 * does nothing. That includes a container that already holds the status card.
 */
fun showBannerAd(context: Context, container: ViewGroup?, screenName: String): Unit = with(context) {
    if (AppPref.getInstance().sharedPreferences.getBoolean("isStatusChanged", false)){
        val view = LayoutInflater.from(this).inflate(R.layout.change_status_layout, container, false)
        // The card replaces what the container holds, so repeated calls show one card.
        container?.removeAllViews()
        container?.addView(view)
        bindChangeStatusView(this, view)
        if (container != null) {
            container.visibility = View.VISIBLE
        }
    }
    else if(AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)
    ) {
        // Both conditions must hold. If either fails, the container is hidden, but whatever it
        // already holds is left in place.
        if(!AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false) && isAdsEnabled) {
            // A non-empty container means a banner is already loading or on screen, so no second
            // request is made.
            if (container != null && container.childCount == 0) {
                val adView = AdView(this)
                adView.adSize = getAdaptiveBannerSize(this)
                val adId = "YOUR_BANNER_AD_UNIT_ID"
                adView.adUnitId = adId
                container.removeAllViews()
                container.addView(adView)
                container.visibility = View.VISIBLE
                val adRequest = AdRequest.Builder().build()
                adView.loadAd(adRequest)
                adView.adListener = object : AdListener() {
                    override fun onAdClicked() {
                        super.onAdClicked()
                        AnalyticsLogger.logScreenEvent(
                            DrawingConstants.bannerClick,
                            screenName
                        )
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        // Emptying the container lets the next showBannerAd call pass the
                        // childCount check and request a new banner.
                        container.removeAllViews()
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        AnalyticsLogger.logScreenEvent(
                            DrawingConstants.bannerImp,
                            screenName
                        )
                    }

                    // The flags are read again because they may change while the request is in
                    // flight, for example after a purchase. In that case the loaded banner stays
                    // attached but hidden.
                    override fun onAdLoaded() {
                        if ((!AppPref.getInstance().sharedPreferences
                                .getBoolean("REMOVE_ADS_KEY", false) && isAdsEnabled)
                        ) {
                            container.visibility = View.VISIBLE
                            super.onAdLoaded()
                        } else {
                            container.visibility = View.GONE
                        }
                    }
                }
                // Fires when the SDK estimates revenue for this banner, and forwards that estimate
                // to logStandardBannerPaidEvent.
                adView.setOnPaidEventListener { adValue ->
                    logStandardBannerPaidEvent(adView, adValue)
                }

            }
        }else{
            container?.visibility = View.GONE
        }
    }
}

/**
 * Logs one "paid_ad_impression" event with the revenue estimate, ad unit and mediation adapter.
 * Its keys match the rectangle, interstitial and rewarded paths, so all formats show up under one
 * event name.
 */
private fun logStandardBannerPaidEvent(
    adView: AdView,
    adValue: AdValue,
) {
    val extras = Bundle()
    // valueMicros is in millionths of the currency unit, so 1500 means 0.0015 of currencyCode.
    extras.putLong("valuemicros", adValue.valueMicros)
    extras.putString("currency", adValue.currencyCode)
    extras.putInt("precision", adValue.precisionType)
    extras.putString("adunitid", adView.adUnitId)
    // responseInfo is nullable on AdView, so "network" is stored as null when no response details
    // exist.
    extras.putString("network", adView.responseInfo?.mediationAdapterClassName)
    AnalyticsLogger.logEvent("paid_ad_impression", extras)
}

/**
 * Only shows an ad that loadInterstitialAd has already cached. If the slot is empty the call does
 * nothing and starts no load; the callbacks attached at load time take care of refilling it.
 */
fun showInterstitialAd(activity: Activity): Unit = with(activity) {
    if (AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)) {
        if(!AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false) && isAdsEnabled) {
            interstitialAd?.show(this)
        }
    }
}


/**
 * Works like showBannerAd but with a fixed 300x250 medium rectangle. context is used to inflate
 * the layout and create the AdView, while owner is passed to bindChangeStatusView, so the card's
 * data read, image loading and click handling run on owner.
 */
fun showRectangleBannerAd(owner: Context, container: ViewGroup?, context: Context, screenName: String): Unit = with(owner) {
    if (AppPref.getInstance().sharedPreferences.getBoolean("isStatusChanged", false)){
        val view = LayoutInflater.from(context).inflate(R.layout.change_status_layout, container, false)
        container?.removeAllViews()
        container?.addView(view)
        bindChangeStatusView(this, view)
        if (container != null) {
            container.visibility = View.VISIBLE
        }
    }
    else if(AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)) {
        if(!AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false) && isAdsEnabled) {
            // As with the banner, an occupied container blocks a second request, and an empty one
            // lets the request go ahead.
            if (container != null && container.childCount == 0) {
                val adView = AdView(context)
                // Define the size as MEDIUM_RECTANGLE
                adView.adSize = AdSize.MEDIUM_RECTANGLE

                // Set the ad unit ID
                val adId = "YOUR_RECTANGLE_BANNER_AD_UNIT_ID"
                adView.adUnitId = adId

                // Clear existing ads and add the new AdView to the container
                container.removeAllViews()
                container.addView(adView)

                // Load the ad
                val adRequest = AdRequest.Builder().build()
                adView.loadAd(adRequest)

                // Set the ad listener
                adView.adListener = object : AdListener() {
                    override fun onAdClicked() {
                        super.onAdClicked()
                        AnalyticsLogger.logScreenEvent(
                            DrawingConstants.rectBannerClick,
                            screenName
                        )
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        // As for the banner: an empty container lets the next call try again.
                        container.removeAllViews()
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        AnalyticsLogger.logScreenEvent(
                            DrawingConstants.rectBannerImp,
                            screenName
                        )
                    }

                    // Same re-check as the standard banner: a late change to REMOVE_ADS_KEY or
                    // isAdsEnabled hides the container instead of showing the ad.
                    override fun onAdLoaded() {
                        if ((!AppPref.getInstance().sharedPreferences
                                .getBoolean("REMOVE_ADS_KEY", false)) && isAdsEnabled
                        ) {
                            container.visibility = View.VISIBLE
                            super.onAdLoaded()
                        } else {
                            container.visibility = View.GONE
                        }
                    }
                }
                adView.setOnPaidEventListener { adValue ->
                    logRectangleBannerPaidEvent(adView, adValue)
                }


            }
        }else{
            // Removed or disabled ads hide the slot but keep any child views already in it.
            container?.visibility = View.GONE
        }
    }
}

/**
 * Builds the same payload as logStandardBannerPaidEvent, for the rectangle ad unit.
 */
private fun logRectangleBannerPaidEvent(
    adView: AdView,
    adValue: AdValue,
) {
    val extras = Bundle()
    extras.putLong("valuemicros", adValue.valueMicros)
    extras.putString("currency", adValue.currencyCode)
    extras.putInt("precision", adValue.precisionType)
    extras.putString("adunitid", adView.adUnitId)
    extras.putString("network", adView.responseInfo?.mediationAdapterClassName)
    AnalyticsLogger.logEvent("paid_ad_impression", extras)
}


/**
 * Turns the screen width from pixels into dp for the anchored adaptive size. For example, 1080 px
 * at density 2.75 gives 392.7, which is truncated to 392 dp, and the SDK picks a height for that
 * width in the current orientation.
 */
private fun getAdaptiveBannerSize(context: Context): AdSize {
    val displayMetrics = context.resources.displayMetrics
    val adWidthPixels = displayMetrics.widthPixels
    val density = displayMetrics.density
    val adWidth = (adWidthPixels / density).toInt()
    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
        context,
        adWidth
    )
}

/**
 * Fills the shared interstitialAd slot. It returns at once when an ad is already cached, so
 * calling it on every screen does not stack requests on top of a ready ad.
 */
fun loadInterstitialAd(context: Context, screenName: String): Unit = with(context) {
    if (AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)) {
        if(!AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false) && isAdsEnabled) {
            if (interstitialAd != null) {
                return
            }
            val adRequest = AdRequest.Builder().build()
            val adId = "YOUR_INTERSTITIAL_AD_UNIT_ID"
            InterstitialAd.load(
                this,
                adId,
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        interstitialAd = null
                    }

                    // The ad is cached before the callbacks are attached, because
                    // attachInterstitialCallbacks works on the cached field. screenName is the one
                    // passed to this load, so click and impression events are logged under the
                    // screen that loaded the ad, not the one that shows it.
                    override fun onAdLoaded(ad: InterstitialAd) {
                        interstitialAd = ad
                        ad.setOnPaidEventListener { adValue ->
                            logPaidEvent(ad, adValue)
                        }
                        attachInterstitialCallbacks(context, screenName)
                    }

                    private fun logPaidEvent(
                        ad: InterstitialAd,
                        adValue: AdValue,
                    ) {
                        val extras = Bundle()
                        extras.putLong("valuemicros", adValue.valueMicros)
                        extras.putString("currency", adValue.currencyCode)
                        extras.putInt("precision", adValue.precisionType)
                        extras.putString("adunitid", ad.adUnitId)
                        extras.putString(
                            "network",
                            ad.responseInfo.mediationAdapterClassName
                        )
                        AnalyticsLogger.logEvent(
                            "paid_ad_impression",
                            extras
                        )
                    }
                })
        }
    }
}

/**
 * An empty URL is skipped. Any exception from startActivity, such as no app being able to handle
 * the URI, is swallowed, so a click may do nothing.
 */
private fun openPlayStore(context: Context, urlString: String) {
    if (!TextUtils.isEmpty(urlString)) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(urlString)
            context.startActivity(intent)
        } catch (ignored: Exception) {
        }
    }
}

/**
 * Holds a rewarded ad only from the moment it loads until showRewardedAdInternal shows it, which
 * happens straight after loading.
 */
private var rewardedAd: RewardedAd? = null
/**
 * Installs click/impression logging and suppressSplashOnReturn on the cached interstitial. Call
 * this only after interstitialAd is set, or nothing is attached.
 */
fun attachInterstitialCallbacks(context: Context, screenName: String): Unit = with(context) {
    // Assigning the callback replaces any earlier one on the same ad, so only the callbacks from
    // the latest call are active.
    interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            // Both remote config flags from SplashActivity.adCodesConfig must be on before closing
            // an interstitial can lead to the subscription screen.
            if (SplashActivity.adCodesConfig.isShowSubscriptionScreen && SplashActivity.adCodesConfig.isBackInterstitial) {
                val countToShow = AppPref.getInstance().sharedPreferences.getInt("COUNT_FOR_AD", 0)
                val isDoNotShowMeAgain = AppPref.getInstance().sharedPreferences.getBoolean("IS_DO_NOT_SHOW_ME_AGAIN", false)
                // COUNT_FOR_AD is incremented only here and must be below 2. Starting from 0, the
                // screen opens on the first two qualifying dismissals (count 0 becomes 1, then 1
                // becomes 2) and is skipped after that. It is also skipped when the user chose not
                // to see it again or when there is no internet.
                if (!isDoNotShowMeAgain && countToShow < 2 && context.isInternetAvailable()) {
                    AppPref.getInstance().setValue("COUNT_FOR_AD", countToShow + 1)
                    val intent = Intent(context, SubscriptionActivity::class.java)
                    intent.putExtra("isComeFromInterstitialAd", true)
                    context.startActivity(intent)
                }
            }
            // suppressSplashOnReturn is true only while an interstitial is on screen, and it is
            // reset on both dismissal and failure to show.
            DrawingConstants.suppressSplashOnReturn = false
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            DrawingConstants.suppressSplashOnReturn = false
            // An ad that cannot show (e.g. expired) is dropped and the next one fetched.
            interstitialAd = null
            loadInterstitialAd(context, screenName)
        }

        override fun onAdClicked() {
            super.onAdClicked()
            AnalyticsLogger.logScreenEvent(DrawingConstants.interClick, screenName)
        }

        override fun onAdImpression() {
            super.onAdImpression()
            AnalyticsLogger.logScreenEvent(DrawingConstants.interImp, screenName)
        }

        // The slot is cleared before reloading, because loadInterstitialAd returns early while the
        // field is non-null. The next ad can start loading while the current one is still on
        // screen.
        override fun onAdShowedFullScreenContent() {
            DrawingConstants.suppressSplashOnReturn = true
            interstitialAd = null // Set to null immediately after showing
            loadInterstitialAd(context, screenName) // Reload interstitial ad
        }
    }
}


/**
 * Shows the loaded rewarded ad and clears the slot right away, since a rewarded ad can be shown
 * only once. Unlike banners and interstitials, this path checks only IS_FROM_PLAY_STORE and
 * isAdsEnabled, not REMOVE_ADS_KEY.
 */
private fun showRewardedAdInternal(
    listener: OnUserEarnedRewardListener,
    activity: Activity,
) {
    if (AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)) {
        if(isAdsEnabled) {
            rewardedAd?.show(activity, listener)
            rewardedAd = null
        }
    }
}

/**
 * Each call starts a fresh request, and the ad is shown as soon as it loads. The caller's
 * FullScreenContentCallback receives the show events, and onUserEarnedRewardListener receives the
 * reward.
 */
fun loadRewardedAd(
    activity: Activity,
    fullScreenContentCallback: FullScreenContentCallback,
    onUserEarnedRewardListener: OnUserEarnedRewardListener,
): Unit = with(activity) {
    if (AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)) {
        if(isAdsEnabled) {
            val adRequest = AdRequest.Builder().build()
            val adId = "YOUR_REWARDED_AD_UNIT_ID"
            RewardedAd.load(
                this,
                adId,
                adRequest,
                object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // LoadAdError is a subclass of AdError, so a load failure reaches the
                        // caller through the same callback as a failure to show, and the caller
                        // can handle both in one place.
                        fullScreenContentCallback.onAdFailedToShowFullScreenContent(loadAdError)
                        rewardedAd = null
                    }

                    override fun onAdLoaded(ad: RewardedAd) {
                        rewardedAd = ad
                        rewardedAd?.fullScreenContentCallback = fullScreenContentCallback
                        // The rewarded ad is shown immediately on load. That is why loadRewardedAd
                        // takes an Activity rather than a plain Context.
                        showRewardedAdInternal(onUserEarnedRewardListener, activity)
                        ad.setOnPaidEventListener { adValue ->
                            logPaidEvent(ad, adValue)
                        }

                    }

                    private fun logPaidEvent(
                        ad: RewardedAd,
                        adValue: AdValue,
                    ) {
                        val extras = Bundle()
                        extras.putLong("valuemicros", adValue.valueMicros)
                        extras.putString("currency", adValue.currencyCode)
                        extras.putInt("precision", adValue.precisionType)
                        extras.putString("adunitid", ad.adUnitId)
                        extras.putString(
                            "network",
                            ad.responseInfo.mediationAdapterClassName
                        )
                        AnalyticsLogger.logEvent(
                            "paid_ad_impression",
                            extras
                        )
                    }
                })
        }
    }
}

/**
 * Builds the promotional card from the AdDataResponse stored in the local data file. It is parsed
 * again with Gson on every bind, and every field is read through changeStatus, so a missing
 * changeStatus leaves the logo, description and button text empty.
 */
private fun bindChangeStatusView(context: Context, rootView: View) {
    val clickableRelativeLayout: RelativeLayout = rootView.findViewById(R.id.changeStatusContainer)
    val imageViewAppIcon: ImageView = rootView.findViewById(R.id.appIconImage)
    val textDescription: AppCompatTextView = rootView.findViewById(R.id.descriptionText)
    val buttonFirstText: AppCompatTextView = rootView.findViewById(R.id.buttonFirstText)
    val buttonAction: AppCompatTextView = rootView.findViewById(R.id.buttonActionText)

    val jsonString = FileUtils.readDataFile(context)
    val gson = Gson()
    val modelAdData = gson.fromJson(jsonString, AdDataResponse::class.java)
    try {
        Glide.with(context).load(modelAdData.changeStatus?.appLogo)
            .into(imageViewAppIcon)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    textDescription.text = modelAdData.changeStatus?.description

    // Button text may hold "title##action"; trailing empty parts are ignored
    if (modelAdData.changeStatus?.buttonText?.split("##".toRegex())?.dropLastWhile { it.isEmpty() }
            ?.toTypedArray()?.size == 2) {
        buttonFirstText.text = modelAdData.changeStatus?.buttonText?.split("##".toRegex())
            ?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.get(0)
        buttonAction.text = modelAdData.changeStatus?.buttonText?.split("##".toRegex())
            ?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.get(1)

    } else {
        // When the text is not exactly two parts, the whole raw string, including any "##", goes
        // on the action label, and buttonFirstText keeps whatever the layout already had.
        buttonAction.text = modelAdData.changeStatus?.buttonText
    }

    // The listener captures the model parsed during this bind, so a click opens the playStoreUrl
    // that was read when the card was built.
    clickableRelativeLayout.setOnClickListener { view ->
        onChangeStatusClicked(modelAdData, context, view)
    }
}

/**
 * Nothing happens when changeStatus or playStoreUrl is null. Otherwise the URL is handed to
 * openPlayStore, which also ignores an empty string.
 */
private fun onChangeStatusClicked(modelAdData: AdDataResponse, context: Context, view: View) {
    modelAdData.changeStatus?.playStoreUrl?.let { openPlayStore(context, it) }
}
}
