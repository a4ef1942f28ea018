/*
 * Robolectric tests of the coin shop and the subscription screen, covering pack listing, coin
 * grants, promo codes and the remove-ads purchase. BillingClient.setPurchasesForTests decides
 * which product ids count as bought, and with no arguments nothing is bought. The @After resets it
 * so every test starts with no purchases. setUp clears AppPref, puts a fresh AdCodesConfig in
 * SplashActivity's static field and calls StartApp.goOnline before any screen is built. Each
 * billing answer is reached by idling the main looper through waitForBilling after a click.
 */
package com.evmerel.draweasy.activities

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.common.module.storage.AppPref
import com.evmerel.draweasy.R
import com.evmerel.draweasy.StartApp
import com.evmerel.draweasy.datalayers.model.AdCodesConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The coin shop and the premium screen, which buy through the Play Billing stand-in (unpaid). */
@RunWith(RobolectricTestRunner::class)
class PurchaseScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so each read fetches the current AppPref instance's
     * preferences.
     */
    private val prefs get() = AppPref.getInstance().sharedPreferences

    @Before
    fun setUp() {
        // AppPref keeps the first test's preferences object for the whole JVM.
        prefs.edit().clear().commit()
        // adCodesConfig is static and outlives a test, so a promo code set in one test would
        // otherwise carry over.
        SplashActivity.adCodesConfig = AdCodesConfig()
        StartApp.goOnline()
    }

    @After
    fun nothingBought() = BillingClient.setPurchasesForTests()

    /** The billing stand-in answers on the main looper; the coin screen asks a second after connecting. */
    private fun waitForBilling() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun theCoinShopListsSixPacksAndOnlyAPurchaseATestPutInGrantsCoins() {
        val shop = Robolectric.buildActivity(CoinPurchaseActivity::class.java).setup().get()
        waitForBilling()
        // 6000 px is tall enough for all six packs to be bound, so every row has a view holder.
        val list = shop.findViewById<RecyclerView>(R.id.listRecyclerView).laidOut(1080, 6000)
        // !! fails the test if any row was not laid out.
        val rows = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Trial", "Starter", "Popular", "Value Pack", "Pro Pack", "Mega Pack"),
            rows.map { text(it, R.id.tv_three_text_one) })
        assertEquals(listOf("20", "80", "190", "380", "920", "1660"), rows.map { text(it, R.id.tv_three_text_two) })
        assertEquals("$2.99", text(rows[1], R.id.tv_three_text_three))
        val progress = shop.findViewById<View>(R.id.listProgressBar)
        assertEquals(View.GONE, progress.visibility)
        // The flow answers USER_CANCELED: no coins.
        rows[1].performClick()
        waitForBilling()
        // The cancelled flow must leave TOTAL_COIN at its default of 0, and the progress bar
        // hidden afterwards.
        assertEquals(0, prefs.getInt("TOTAL_COIN", 0))
        assertEquals(View.GONE, progress.visibility)
        // Bought (a test's own call): acknowledged, consumed and granted once.
        BillingClient.setPurchasesForTests("coin_80")
        // The same pack is bought twice; the total must still read 80, not 160.
        rows[1].performClick()
        waitForBilling()
        rows[1].performClick()
        waitForBilling()
        assertEquals(80, prefs.getInt("TOTAL_COIN", 0))
        // listTextSecond shows the balance stored under TOTAL_COIN.
        assertEquals("80", shop.findViewById<TextView>(R.id.listTextSecond).text.toString())
        shop.onBackPressedDispatcher.onBackPressed()
        assertTrue(shop.isFinishing)
    }

    @Test
    fun theCoinIconsStopRockingOnceTheShopIsGone() {
        val controller = Robolectric.buildActivity(CoinPurchaseActivity::class.java).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.listRecyclerView)
        // Task by task: with the icons rocking, idleFor ran the clock on well past the time asked.
        val looper = shadowOf(Looper.getMainLooper())
        // Runs queued tasks one at a time while the next is due at or before the end time, where 0
        // means none is queued, then moves the clock to the end. For example, idle(100) at uptime
        // 1000 runs tasks due by 1100 and leaves the clock at 1100.
        fun idle(ms: Long) {
            val end = SystemClock.uptimeMillis() + ms
            while (looper.nextScheduledTaskTime.toMillis().let { it != 0L && it <= end }) looper.runOneTask()
            ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()))
        }
        // Waits until the adapter has bound at least one row.
        while (list.childCount == 0) idle(50)
        val icon = list.getChildAt(0).findViewById<View>(R.id.iv_three_text_one)
        // Four samples of the first icon's rotation, taken 100 ms apart.
        fun angles() = List(4) { idle(100); icon.rotation }
        // Any non-zero angle shows the icon is rocking.
        assertTrue(angles().any { it != 0f })
        // Robolectric ends an endless animator after its second round, so the shop is left in the first.
        controller.pause().stop().destroy()
        idle(1000) // the rocking under way comes to rest
        // After destroy and a second of rest, all four samples must be 0f.
        assertEquals(List(4) { 0f }, angles())
    }

    @Test
    fun aValidPromoCodeAddsAHundredCoinsAndAWrongOneIsRefused() {
        // The promo code comes from the shared config that setUp resets.
        SplashActivity.adCodesConfig.promocode = "DRAW100"
        val shop = Robolectric.buildActivity(CoinPurchaseActivity::class.java).setup().get()
        shop.findViewById<View>(R.id.textThird).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val field = dialog.findViewById<EditText>(R.id.et_promo_code)
        field.setText("DRAW99")
        dialog.findViewById<View>(R.id.tv_apply).performClick()
        // A wrong code keeps the dialog open and adds no coins.
        assertTrue(dialog.isShowing)
        assertEquals(0, prefs.getInt("TOTAL_COIN", 0))
        // Surrounding spaces are accepted, so the entered code is matched after trimming.
        field.setText(" DRAW100 ")
        dialog.findViewById<View>(R.id.tv_apply).performClick()
        assertFalse(dialog.isShowing)
        // A right code adds 100 to TOTAL_COIN and closes the dialog.
        assertEquals(100, prefs.getInt("TOTAL_COIN", 0))
        assertEquals("100", shop.findViewById<TextView>(R.id.listTextSecond).text.toString())
    }

    @Test
    fun theSubscriptionOfferOpensAndOnlyAPurchaseATestPutInRemovesAds() {
        // isComeFromInterstitialAd set to true is what shows the do-not-show-again control checked
        // below.
        val intent = Intent(app, SubscriptionActivity::class.java).putExtra("isComeFromInterstitialAd", true)
        val screen = Robolectric.buildActivity(SubscriptionActivity::class.java, intent).setup().get()
        val buy = screen.findViewById<TextView>(R.id.subscriptionBuy)
        assertEquals(app.getString(R.string.dialog_go_premium), buy.text.toString())
        val doNotShow = screen.findViewById<View>(R.id.subscriptionDoNotShowAgain)
        assertEquals(View.VISIBLE, doNotShow.visibility)
        doNotShow.performClick()
        // Tapping the control stores IS_DO_NOT_SHOW_ME_AGAIN as true.
        assertTrue(prefs.getBoolean("IS_DO_NOT_SHOW_ME_AGAIN", false))
        waitForBilling()
        buy.performClick()
        waitForBilling()
        // The default of true makes a missing key fail, so this proves the key was written as
        // false or not at all.
        assertFalse(prefs.getBoolean("REMOVE_ADS_KEY", true))
        assertFalse(screen.isFinishing)
        // Bought (a test's own call): the flow stores remove-ads and the offer closes.
        BillingClient.setPurchasesForTests(BillingBaseActivity.REMOVE_ADS_PRODUCT_ID)
        buy.performClick()
        waitForBilling()
        assertTrue(prefs.getBoolean("REMOVE_ADS_KEY", false))
        // A completed purchase closes the offer.
        assertTrue(screen.isFinishing)
    }
}
