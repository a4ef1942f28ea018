/*
 * Robolectric tests for the dialog helpers. Each test opens a dialog on a set-up AppCompatActivity
 * and takes the newest dialog from ShadowDialog or from the helper's return value. It then presses
 * the dialog's views and checks which callbacks ran and whether the dialog closed. Most dialogs
 * get the one shared listener, which appends each clicked view id to clicked. A test's final list
 * assertion therefore checks both which buttons reached a listener and in what order. The promo
 * code in SplashActivity.adCodesConfig and DrawingConstants.suppressSplashOnReturn are set back
 * before the tests that change them end.
 */
package app.util

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.evmerel.draweasy.R
import com.evmerel.draweasy.activities.BillingBaseActivity
import com.evmerel.draweasy.activities.SplashActivity
import com.evmerel.draweasy.application.BaseApplication
import listeners.PromoCodeListener
import listeners.ImageIssueCallback
import listeners.UpdateCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /**
     * Built on first use. JUnit makes a new test instance for each test, so each test gets its own
     * activity after create, start and resume.
     */
    private val host by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }
    private val clicked = mutableListOf<Int>()
    /**
     * The same listener goes to almost every dialog below, so clicked keeps ids in the order the
     * buttons passed them on. Buttons that only close a dialog add nothing.
     */
    private val listener = View.OnClickListener { clicked += it.id }

    /**
     * Fails at once if a helper returned without showing its dialog, so a check on an already
     * closed dialog has to read ShadowDialog directly.
     */
    private fun latest(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }
    /**
     * performClick returns true only when the view has a click listener, so this also checks that
     * the button is wired.
     */
    private fun Dialog.click(id: Int) = assertTrue(findViewById<View>(id).performClick())
    /**
     * Collects the text of every TextView beneath v, depth first, including EditText and Button
     * since they are TextViews. Other leaves give nothing.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())
    private fun Dialog.shows(text: Int) = assertTrue(host.getString(text) in texts(window!!.decorView))

    @Test
    fun optionsDialogSendsBackTheChosenLabel() {
        var chosen: String? = null
        host.showOptionsDialog { chosen = it }
        val dialog = latest()
        dialog.click(R.id.tv_finish_later)
        assertEquals(dialog.findViewById<TextView>(R.id.tv_finish_later).text.toString(), chosen)
        assertFalse(dialog.isShowing)
    }

    /**
     * btn_negative and tv_no must close without calling the listener. So after two delete dialogs,
     * two exit dialogs and the ad dialog, the list holds only btn_positive, tv_ok and tv_ok.
     */
    @Test
    fun confirmDialogsCallTheirListenerOnlyFromTheConfirmButton() {
        showDeleteDialog(host, "Delete it?", listener)
        latest().apply { assertEquals("Delete it?", findViewById<TextView>(R.id.tv_message_string).text.toString()) }
            .click(R.id.btn_negative)
        showDeleteDialog(host, "Delete it?", listener)
        latest().click(R.id.btn_positive)
        host.showExitDialog("Leave?", listener)
        latest().click(R.id.tv_no)
        host.showExitDialog("Leave?", listener)
        latest().click(R.id.tv_ok)
        // With null and true, the ad dialog shows promoBanner and hides fr_ads_template.
        host.showAdDialog(null, true, listener)
        val ad = latest()
        assertEquals(View.VISIBLE, ad.findViewById<View>(R.id.promoBanner).visibility)
        assertEquals(View.GONE, ad.findViewById<View>(R.id.fr_ads_template).visibility)
        ad.click(R.id.tv_ok)
        assertEquals(listOf(R.id.btn_positive, R.id.tv_ok, R.id.tv_ok), clicked)
        assertFalse(ad.isShowing)
    }

    @Test
    fun messageDialogsShowTheirLayoutAndOnlyTheirOwnButtonsCloseThem() {
        showInfoDialog(host)
        latest().apply { assertFalse(shadowOf(this).isCancelable) }.click(R.id.tv_okay)
        // latest() would fail on a dismissed dialog, so the closed info dialog is read straight
        // from ShadowDialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        host.showNoticeDialog().shows(R.string.dialog_notice_message)
        host.showHelpDialog().shows(R.string.dialog_help_message)
        host.showPlainDialog().shows(R.string.dialog_plain_message)
        // The locked dialog, like the info and button dialogs, is not cancelable and must show its
        // message.
        host.showLockedDialog().apply { shows(R.string.dialog_locked_message) }
            .also { assertFalse(shadowOf(it).isCancelable) }
        val button = host.showButtonDialog()
        assertFalse(shadowOf(button).isCancelable)
        button.findViewById<View>(R.id.firstText).performClick()
        assertFalse(button.isShowing)
    }

    @Test
    fun premiumActionAndIssueDialogsKeepTheSplashOffAndHandOnTheirChoice() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        // Both flags start false. With the premium dialog open, a process ON_STOP must leave
        // isShowSplashScreen false.
        BillingBaseActivity.isShowSplashScreen = false
        DrawingConstants.suppressSplashOnReturn = false
        val premium = host.showPremiumDialog(listener)
        app.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_STOP)
        assertFalse(BillingBaseActivity.isShowSplashScreen)
        premium.findViewById<View>(R.id.firstText).performClick()
        val action = host.showActionDialog(listener)
        // textNote closes the action dialog without calling the listener, while textHeader on a
        // second one does call it. That is why clicked ends with only firstText and textHeader.
        action.findViewById<View>(R.id.textNote).performClick()
        assertFalse(action.isShowing)
        host.showActionDialog(listener).findViewById<View>(R.id.textHeader).performClick()
        assertEquals(listOf(R.id.firstText, R.id.textHeader), clicked)
        var report: Pair<String, String>? = null
        // The callback gets the prompt given to the dialog and the text typed into inputField.
        val issue = host.showImageIssueDialog("a cat", object : ImageIssueCallback {
            override fun onImageIssueSubmit(prompt: String, issue: String) { report = prompt to issue }
        })
        issue.findViewById<EditText>(R.id.inputField).setText("blurry")
        issue.findViewById<View>(R.id.firstText).performClick()
        assertEquals("a cat" to "blurry", report)
        assertFalse(premium.isShowing || issue.isShowing)
        // suppressSplashOnReturn is static, so it is set back to false for later tests in the same
        // JVM.
        DrawingConstants.suppressSplashOnReturn = false
    }

    @Test
    fun updateSubscriptionPromoAndNetworkDialogsCallTheirListeners() {
        var updates = 0
        host.showCheckUpdateDialog(object : UpdateCallback { override fun onUpdateClick() { updates++ } })
        latest().click(R.id.tv_check_update)
        assertEquals(1, updates)
        // hideReward = true hides layout_reward_ads. The purchase row both reaches the listener
        // and closes the dialog.
        val sub = host.showSubscriptionDialog("Premium", "Unlock all", listener, listener, hideReward = true)
        assertEquals(View.GONE, sub.findViewById<View>(R.id.layout_reward_ads).visibility)
        sub.click(R.id.layout_purchase)
        assertFalse(sub.isShowing)

        val applied = mutableListOf<String>()
        // The accepted code is read from the static config and cleared again at the end of this
        // block.
        SplashActivity.adCodesConfig.promocode = "DRAW50"
        host.showPromoCodeDialog(object : PromoCodeListener { override fun onPromoCodeApplied(promoCode: String) { applied += promoCode } })
        val promo = latest()
        val field = promo.findViewById<EditText>(R.id.et_promo_code)
        field.setText("WRONG")
        promo.click(R.id.tv_apply)
        // A mismatch sets an error on the field and leaves the dialog open without calling the
        // listener.
        assertNotNull(field.error)
        // Surrounding spaces are ignored: " DRAW50 " matches, and the listener receives "DRAW50".
        field.setText(" DRAW50 ")
        promo.click(R.id.tv_apply)
        assertEquals(listOf("DRAW50"), applied)
        assertFalse(promo.isShowing)
        SplashActivity.adCodesConfig.promocode = ""

        host.showNetworkDialog(listener, listener, listener)
        latest().apply { click(R.id.tv_wifi) }.also { assertFalse(it.isShowing) }
        // Unlike showNetworkDialog, this variant stays open after a choice while still passing the
        // click on.
        val staying = host.showNetworkDialogWithResult(listener, listener, listener)
        staying.click(R.id.tv_mobile_data)
        assertTrue(staying.isShowing)
        assertEquals(listOf(R.id.layout_purchase, R.id.tv_wifi, R.id.tv_mobile_data), clicked)
    }
}
