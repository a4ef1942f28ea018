package com.evmerel.draweasy.activities

import adapters.CoinPurchaseAdapter
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.IdRes
import com.android.billingclient.api.ProductDetails
import com.common.module.storage.AppPref
import com.evmerel.draweasy.R
import com.evmerel.draweasy.StartApp
import com.evmerel.draweasy.datalayers.model.AdCodesConfig
import com.evmerel.draweasy.datalayers.model.CoinPurchaseModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The coin shop and the premium screen, which buy through Play Billing (no store here: unpaid). */
@RunWith(RobolectricTestRunner::class)
class PurchaseScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = AppPref.getInstance().sharedPreferences

    @Before
    fun setUp() {
        // AppPref keeps the first test's preferences object for the whole JVM.
        prefs.edit().clear().commit()
        SplashActivity.adCodesConfig = AdCodesConfig()
        StartApp.goOnline()
    }

    /** Runs the main looper while the billing client answers on its own threads. */
    private fun waitForBilling(ms: Long = 3_000) {
        val deadline = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun aTappedPackStartsTheBillingFlowWhichAnswersUnpaid() {
        val shop = Robolectric.buildActivity(CoinPurchaseActivity::class.java).setup().get()
        waitForBilling()
        val list = shop.findViewById<RecyclerView>(IdRes.listRecyclerView)
        // Without a store no pack comes back; one pack as Play would describe it.
        assertEquals(0, list.adapter!!.itemCount)
        val pack = ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
            .newInstance("""{"productId":"coin_80","type":"inapp","title":"80 Coins","name":"80 Coins","description":"",
                "oneTimePurchaseOfferDetails":{"priceAmountMicros":990000,"priceCurrencyCode":"USD","formattedPrice":"$0.99"}}""")
        (list.adapter as CoinPurchaseAdapter).submitProducts(listOf(CoinPurchaseModel(pack, 80, "Starter")))
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("$0.99", row.findViewById<TextView>(IdRes.tv_three_text_three).text)
        val progress = shop.findViewById<View>(IdRes.listProgressBar)
        assertEquals(View.VISIBLE, progress.visibility)
        row.performClick()
        waitForBilling(1_000)
        assertEquals(0, prefs.getInt("TOTAL_COIN", 0))
        assertEquals(View.GONE, progress.visibility)
        shop.onBackPressedDispatcher.onBackPressed()
        assertTrue(shop.isFinishing)
    }

    @Test
    fun aValidPromoCodeAddsAHundredCoinsAndAWrongOneIsRefused() {
        SplashActivity.adCodesConfig.promocode = "DRAW100"
        val shop = Robolectric.buildActivity(CoinPurchaseActivity::class.java).setup().get()
        shop.findViewById<View>(IdRes.listTextThird).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val field = dialog.findViewById<EditText>(R.id.et_promo_code)
        field.setText("DRAW99")
        dialog.findViewById<View>(R.id.tv_apply).performClick()
        assertTrue(dialog.isShowing)
        assertEquals(0, prefs.getInt("TOTAL_COIN", 0))
        field.setText(" DRAW100 ")
        dialog.findViewById<View>(R.id.tv_apply).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(100, prefs.getInt("TOTAL_COIN", 0))
        assertEquals("100", shop.findViewById<TextView>(IdRes.listTextSecond).text.toString())
    }

    @Test
    fun theSubscriptionOfferOpensAndItsPurchaseAnswersUnpaid() {
        val intent = Intent(app, SubscriptionActivity::class.java).putExtra("isComeFromInterstitialAd", true)
        val screen = Robolectric.buildActivity(SubscriptionActivity::class.java, intent).setup().get()
        val buy = screen.findViewById<TextView>(R.id.subscriptionBuy)
        assertEquals(app.getString(R.string.dialog_go_premium), buy.text.toString())
        val doNotShow = screen.findViewById<View>(R.id.subscriptionDoNotShowAgain)
        assertEquals(View.VISIBLE, doNotShow.visibility)
        doNotShow.performClick()
        assertTrue(prefs.getBoolean("IS_DO_NOT_SHOW_ME_AGAIN", false))
        waitForBilling()
        buy.performClick()
        waitForBilling()
        assertFalse(prefs.getBoolean("REMOVE_ADS_KEY", true))
        assertFalse(screen.isFinishing)
    }
}
