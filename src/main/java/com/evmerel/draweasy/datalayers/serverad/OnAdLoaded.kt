package com.evmerel.draweasy.datalayers.serverad

/**
 * Told once the ad state of the app is known (BillingBaseActivity.setOnAdLoadedListener).
 */
interface OnAdLoaded {
    fun adLoad(comeFromMain: Boolean)
}
