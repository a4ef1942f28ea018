/*
 * Checks BillingBaseActivity through TestScreen, a subclass with no layout that records when its
 * completion callback runs. The purchase test sets which products the billing client reports,
 * builds a screen and idles the main looper so the answer reaches AppPref and AdHelper; @After
 * puts the reported purchases back to none. Other tests drive back presses and the application's
 * lifecycle callback to check the finish and splash-flag rules.
 */
package com.evmerel.draweasy.activities

import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.util.AdHelper
import app.util.DrawingConstants
import com.android.billingclient.api.BillingClient
import com.common.module.storage.AppPref
import com.evmerel.draweasy.application.BaseApplication
import listeners.CompletionListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * created is set only after super.onCreate returns, so each onComplete records whether the base
 * class waited for the subclass's onCreate to finish.
 */
class TestScreen : BillingBaseActivity(), CompletionListener {
    var created = false
    val completions = mutableListOf<Boolean>()
    /**
     * Returned by shouldFinishOnBack, so a test can switch off finishing on back.
     */
    var finishOnBack = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        created = true
    }

    override fun getLayoutResId(): Int? = null
    override fun getCompletionCallback(): CompletionListener = this
    override fun shouldFinishOnBack() = finishOnBack
    override fun onComplete() {
        completions += created
    }
}

@RunWith(RobolectricTestRunner::class)
class BillingBaseActivityTest {

    private fun prefs() = AppPref.getInstance().sharedPreferences

    /**
     * Runs after every test so a purchase set by one test is not reported in the next.
     */
    @After
    fun nothingBought() = BillingClient.setPurchasesForTests()

    /**
     * The purchase answer is posted, so the main looper is idled before prefs are read.
     */
    private fun checkedScreen() = Robolectric.buildActivity(TestScreen::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun thePurchaseCheckAnswersUnpaidUnlessATestPutRemoveAdsIn() {
        // Reports the remove-ads product as bought; the check must store REMOVE_ADS_KEY and switch
        // ads off.
        BillingClient.setPurchasesForTests(BillingBaseActivity.REMOVE_ADS_PRODUCT_ID)
        checkedScreen()
        assertTrue(prefs().getBoolean("REMOVE_ADS_KEY", false))
        assertFalse(AdHelper.isAdsEnabled)
        BillingClient.setPurchasesForTests()
        // A pending purchase with nothing bought must be cleared, with the remove-ads flag false
        // and ads back on.
        AppPref.getInstance().setValue("IS_PURCHASE_PENDING", true)
        val screen = checkedScreen()
        // Answered once, after the subclass's onCreate had finished.
        assertEquals(listOf(true), screen.completions)
        assertFalse(prefs().getBoolean("REMOVE_ADS_KEY", true))
        assertFalse(prefs().getBoolean("IS_PURCHASE_PENDING", true))
        assertTrue(AdHelper.isAdsEnabled)
    }

    @Test
    fun backFinishesOnlyWhenTheScreenSaysSo() {
        val stays = Robolectric.buildActivity(TestScreen::class.java).setup().get()
        // With shouldFinishOnBack false, back leaves the screen running.
        stays.finishOnBack = false
        stays.onBackPressedDispatcher.onBackPressed()
        assertFalse(stays.isFinishing)
        val leaves = Robolectric.buildActivity(TestScreen::class.java).setup().get()
        leaves.onBackPressedDispatcher.onBackPressed()
        assertTrue(leaves.isFinishing)
    }

    @Test
    fun goingToTheBackgroundArmsTheSplashFlagUnlessAFullScreenAdIsUp() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        BillingBaseActivity.isShowSplashScreen = false
        DrawingConstants.suppressSplashOnReturn = true
        // ON_STOP while splash is suppressed for a full-screen ad leaves the flag unset; without
        // suppression the same event sets it.
        app.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_STOP)
        assertFalse(BillingBaseActivity.isShowSplashScreen)
        DrawingConstants.suppressSplashOnReturn = false
        app.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_STOP)
        assertTrue(BillingBaseActivity.isShowSplashScreen)
        // The next screen to come up takes it, once.
        Robolectric.buildActivity(TestScreen::class.java).setup()
        assertFalse(BillingBaseActivity.isShowSplashScreen)
    }
}
