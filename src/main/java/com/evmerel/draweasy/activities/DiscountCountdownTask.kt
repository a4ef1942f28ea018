/*
 * Runs a once-per-second countdown for a discount window, reposting itself through the activity's
 * handler until time runs out. Once it does, it records the end in preferences, hides the discount
 * views and stops the countdown.
 */
package com.evmerel.draweasy.activities

import android.view.View
import com.common.module.storage.AppPref

class DiscountCountdownTask internal constructor(
    private val startTime: Long,
    private val activity: SubscriptionActivity
) : Runnable {
    override fun run() {
        // The discount lasts six hours from startTime
        val timeLeft =
            21600000L - (System.currentTimeMillis() - this.startTime)
        if (timeLeft <= 0) {
            // The end is saved as a preference flag, so it outlasts this activity.
            AppPref.getInstance().setValue("DISCOUNT_TIMER_ENDED", true)
            this.activity.getBinding().discountLayout.visibility = View.GONE
            this.activity.getBinding().countdownText.visibility = View.GONE
            this.activity.stopCountdownForActivity()
            return
        }
        // With 3,723,000 ms left, the text shows 01:02:03.
        val hours = timeLeft / 3600000 % 24
        val minutes = timeLeft / 60000 % 60
        val seconds = timeLeft / 1000 % 60
        this.activity.getBinding().countdownText.text =
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        this.activity.getHandler()?.postDelayed(
            this,
            1000
        )
    }
}
