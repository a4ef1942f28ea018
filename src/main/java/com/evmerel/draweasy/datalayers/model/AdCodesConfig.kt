/*
 * Holds remote ad and key settings that Gson fills from JSON through the @SerializedName keys,
 * which differ from the property names. The class has a no-argument constructor, so any key
 * missing from the JSON keeps its initializer value. All six show flags default to false.
 */
package com.evmerel.draweasy.datalayers.model

import com.google.gson.annotations.SerializedName

class AdCodesConfig {
    @SerializedName("isAppOpen")
    var isAppOpen = false

    /**
     * The JSON key is spelled with a lowercase "s", unlike the property, and Gson matches the key
     * exactly.
     */
    @SerializedName("isshowExitBanner")
    var isShowExitBanner = false

    @SerializedName("isShowGalleryInitAd")
    var isShowGalleryInitAd = false

    @SerializedName("isShowInterstitialAfterIntroScreen")
    var isShowInterstitialAfterIntroScreen = false

    @SerializedName("isShowSplashBanner")
    var isShowSplashBanner = false

    @SerializedName("isShowSubscriptionScreen")
    var isShowSubscriptionScreen = false

    @SerializedName("appOpen_AdCode")
    var appOpenAdCode: String = "YOUR_APP_OPEN_AD_UNIT_ID"

    @SerializedName("interstitial_AdCode")
    var interstitialAdCode: String = "YOUR_INTERSTITIAL_AD_UNIT_ID"

    @SerializedName("splashBanner_AdCode")
    var splashBannerAdCode: String = "YOUR_SPLASH_BANNER_AD_UNIT_ID"

    @SerializedName("exitBanner_AdCode")
    var exitBannerAdCode: String = "YOUR_EXIT_BANNER_AD_UNIT_ID"

    @SerializedName("normalKey")
    var normalKey: String = ""

    @SerializedName("APIKey")
    var apiKey: String = ""

    @SerializedName("promocode")
    var promocode: String = ""

    /**
     * Unlike the other flags, this one defaults to true, and its JSON key uses snake_case.
     */
    @SerializedName("is_interstitial_show_on_back_flow")
    var isBackInterstitial = true
}
