package com.evmerel.draweasy.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import app.databinding.SubscriptionBinding
import com.common.module.storage.AppPref
import listeners.CompletionListener

/**
 * The premium screen. Buying goes through the base's remove-ads billing flow; once REMOVE_ADS_KEY
 * is stored the screen closes, and its callers read that key again. Opened after an interstitial
 * (isComeFromInterstitialAd), it offers "do not show me again", which AdHelper reads before opening
 * it after later interstitials.
 */
class SubscriptionActivity : BillingBaseActivity(), CompletionListener {

    private lateinit var binding: SubscriptionBinding
    private var handler: Handler? = null

    override fun getLayoutResId(): Int? = null

    override fun getCompletionCallback(): CompletionListener = this

    fun getBinding(): SubscriptionBinding = binding

    fun getHandler(): Handler? = handler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SubscriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        displayCutOutInsets(binding.root)
        if (intent.getBooleanExtra("isComeFromInterstitialAd", false)) {
            binding.doNotShowAgain.visibility = View.VISIBLE
            binding.doNotShowAgain.setOnCheckedChangeListener { _, checked ->
                AppPref.getInstance().setValue("IS_DO_NOT_SHOW_ME_AGAIN", checked)
            }
        }
        binding.closeButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.buyButton.setOnClickListener { startRemoveAdsPurchase() }
        startDiscountCountdown()
    }

    /**
     * The limited-time offer (AppPref.IS_SHOW_LIMITED_TIME_OFFER) lasts six hours from the first
     * time it is shown; DiscountCountdownTask ticks it down and ends it.
     */
    private fun startDiscountCountdown() {
        val prefs = AppPref.getInstance().sharedPreferences
        if (!AppPref.IS_SHOW_LIMITED_TIME_OFFER || prefs.getBoolean("DISCOUNT_TIMER_ENDED", false)
            || prefs.getBoolean("REMOVE_ADS_KEY", false)
        ) return
        var startTime = prefs.getLong("DISCOUNT_TIMER_START_TIME", 0L)
        if (startTime == 0L) {
            startTime = System.currentTimeMillis()
            AppPref.getInstance().setValue("DISCOUNT_TIMER_START_TIME", startTime)
        }
        binding.discountLayout.visibility = View.VISIBLE
        handler = Handler(Looper.getMainLooper())
        handler?.post(DiscountCountdownTask(startTime, this))
    }

    fun stopCountdownForActivity() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    /**
     * Runs after each purchase check and purchase; a bought premium closes the screen.
     */
    override fun onComplete() {
        if (AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)) {
            finish()
        }
    }

    override fun onDestroy() {
        stopCountdownForActivity()
        super.onDestroy()
    }
}
