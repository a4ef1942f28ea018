package com.evmerel.draweasy.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.util.AdHelper
import app.util.AppOpenAdManager
import app.util.isInternetAvailable
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.common.module.storage.AppPref
import com.evmerel.draweasy.application.BaseApplication
import com.evmerel.draweasy.datalayers.serverad.OnAdLoaded
import language.LanguageManager
import listeners.CompletionListener

/**
 * Base of every screen: content view, back handling, insets, toasts, the saved language, and the
 * purchase state that decides whether ads are shown. After onCreate it asks Play Billing which
 * purchases the user holds; whatever the answer (no store, no connection included, which counts as
 * unpaid), it stores REMOVE_ADS_KEY and IS_PURCHASE_PENDING, switches ads on unless they are removed,
 * and posts getCompletionCallback()?.onComplete() to the main thread.
 */
abstract class BillingBaseActivity : AppCompatActivity() {

    abstract fun getLayoutResId(): Int?

    abstract fun getCompletionCallback(): CompletionListener?

    /** Back finishes the screen when this answers true; false leaves the screen as it is. */
    open fun shouldFinishOnBack(): Boolean = shouldFinishOnBackDefault()

    open fun shouldFinishOnBackDefault(): Boolean = true

    private val mainHandler = Handler(Looper.getMainLooper())
    private var toast: Toast? = null
    private var billingClient: BillingClient? = null
    private var adLoadedListener: OnAdLoaded? = null

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageManager.setLocale(newBase, LanguageManager.getLanguage()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getLayoutResId()?.let { setContentView(it) }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (shouldFinishOnBack()) finish()
            }
        })
        checkPurchaseState()
    }

    /**
     * BaseApplication arms isShowSplashScreen when the whole app went to the background with no
     * full-screen ad or dialog up, and the screens clear it before this runs when they come back
     * from something they opened themselves. So a true flag here means the user came back to the
     * app: the app-open ad is shown over this screen (AppOpenAdManager), once, instead of
     * restarting the splash, which always moves on to other screens and would lose this one.
     */
    override fun onResume() {
        super.onResume()
        if (isShowSplashScreen) {
            isShowSplashScreen = false
            val prefs = AppPref.getInstance().sharedPreferences
            val adsEnabled = AdHelper.isAdsEnabled && prefs.getBoolean("IS_FROM_PLAY_STORE", false) &&
                !prefs.getBoolean("REMOVE_ADS_KEY", false)
            (application as? BaseApplication)?.let { AppOpenAdManager.getOrCreateInstance(it) }
                ?.showAd(adsEnabled, isInternetAvailable(), SplashActivity.adCodesConfig.isAppOpen, javaClass.simpleName)
        }
    }

    override fun onDestroy() {
        billingClient?.endConnection()
        billingClient = null
        super.onDestroy()
    }

    /** Pads the view by the display cutout, so nothing sits under a notch. */
    fun displayCutOutInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
            v.setPadding(cutout.left, cutout.top, cutout.right, cutout.bottom)
            insets
        }
    }

    fun setLightStatusBars(light: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = light
    }

    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow((currentFocus ?: window.decorView).windowToken, 0)
    }

    /**
     * With replacePrevious the toast still showing is replaced; duration is a Toast length
     * (LENGTH_SHORT or LENGTH_LONG).
     */
    fun showToast(message: String, replacePrevious: Boolean = true, duration: Int = Toast.LENGTH_SHORT) {
        if (replacePrevious) cancelToast()
        toast = Toast.makeText(this, message, duration).also { it.show() }
    }

    fun cancelToast() {
        toast?.cancel()
        toast = null
    }

    /** The splash passes false when its flow starts; no screen reads it back. */
    fun centerOnly(value: Boolean) {
    }

    /** The toolbar takes the status bar's height (and the sides), the root the navigation bar's. */
    fun setupToolbar(root: View, toolbar: View) {
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            toolbar.setPadding(bars.left, bars.top, bars.right, toolbar.paddingBottom)
            root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, bars.bottom)
            insets
        }
    }

    fun prepareForExit() {
        cancelToast()
        hideKeyboard()
    }

    fun finishWithBack() {
        finish()
    }

    fun launchActivity(intent: Intent) {
        startActivity(intent)
    }

    fun setOnAdLoadedListener(listener: OnAdLoaded) {
        adLoadedListener = listener
    }

    /**
     * One question to Play Billing per call (a call while one is running is dropped): remove-ads
     * and subscription purchases decide REMOVE_ADS_KEY and IS_PURCHASE_PENDING.
     */
    fun checkPurchaseState() {
        if (billingClient != null) return
        val client = newBillingClient { _, _ -> }
        billingClient = client
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    answerPurchaseState(client, emptyList())
                    return
                }
                queryPurchases(client, BillingClient.ProductType.INAPP) { inApp ->
                    queryPurchases(client, BillingClient.ProductType.SUBS) { subs ->
                        answerPurchaseState(client, inApp.filter { REMOVE_ADS_PRODUCT_ID in it.products } + subs)
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                answerPurchaseState(client, emptyList())
            }
        })
    }

    /**
     * Opens the Play purchase sheet for REMOVE_ADS_PRODUCT_ID. A bought item is acknowledged and
     * removes ads; a pending one is stored as pending; either way onComplete follows.
     */
    fun startRemoveAdsPurchase() {
        lateinit var client: BillingClient
        client = newBillingClient { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged }
                    .forEach { purchase ->
                        client.acknowledgePurchase(
                            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                        ) { }
                    }
                storePurchaseState(purchases.filter { REMOVE_ADS_PRODUCT_ID in it.products })
            }
            client.endConnection()
        }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    client.endConnection()
                    return
                }
                val product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(REMOVE_ADS_PRODUCT_ID)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
                client.queryProductDetailsAsync(
                    QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
                ) { _, details ->
                    val productDetails = details.productDetailsList.firstOrNull() ?: return@queryProductDetailsAsync
                    val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
                        listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build())
                    ).build()
                    mainHandler.post { client.launchBillingFlow(this@BillingBaseActivity, params) }
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    private fun newBillingClient(listener: PurchasesUpdatedListener): BillingClient =
        BillingClient.newBuilder(this)
            .setListener(listener)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()

    private fun queryPurchases(client: BillingClient, type: String, onResult: (List<Purchase>) -> Unit) {
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { result, list ->
            onResult(if (result.responseCode == BillingClient.BillingResponseCode.OK) list else emptyList())
        }
    }

    private fun answerPurchaseState(client: BillingClient, purchases: List<Purchase>) {
        if (billingClient !== client) return
        billingClient = null
        client.endConnection()
        storePurchaseState(purchases)
    }

    /** The purchases given are remove-ads ones and subscriptions: each bought one removes ads. */
    private fun storePurchaseState(premium: List<Purchase>) {
        val removeAds = premium.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        val pending = premium.any { it.purchaseState == Purchase.PurchaseState.PENDING }
        AppPref.getInstance().setValue(AppPref.REMOVE_ADS_KEY, removeAds)
        AppPref.getInstance().setValue(AppPref.IS_PURCHASE_PENDING, pending)
        AdHelper.isAdsEnabled = !removeAds
        mainHandler.post {
            if (isDestroyed) return@post
            getCompletionCallback()?.onComplete()
            adLoadedListener?.adLoad(true)
        }
    }

    companion object {
        const val REMOVE_ADS_PRODUCT_ID = "remove_ads"

        /** Armed by BaseApplication when the app goes to the background; see onResume. */
        @JvmStatic
        var isShowSplashScreen = false
    }
}
