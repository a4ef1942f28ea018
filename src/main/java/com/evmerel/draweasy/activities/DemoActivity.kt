package com.evmerel.draweasy.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.evmerel.draweasy.R
import app.util.AdHelper
import listeners.CompletionListener

/**
 * Opened instead of the home screen when the app's status has changed (isStatusChanged): shows the
 * change-status card from the stored ad data (its panel opens the store link), and close or back
 * continues to MainActivity with comeFromDemo, so Main does not send the user back here.
 */
class DemoActivity : BillingBaseActivity() {

    override fun getLayoutResId(): Int? = null

    override fun getCompletionCallback(): CompletionListener? = null

    override fun shouldFinishOnBack(): Boolean {
        startActivity(Intent(this, MainActivity::class.java).putExtra("comeFromDemo", true))
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        setContentView(container)
        displayCutOutInsets(container)
        // With isStatusChanged set, the banner call inflates and fills the change-status card.
        AdHelper.showBannerAd(this, container, DemoActivity::class.java.simpleName)
        container.findViewById<View>(R.id.buttonActionText)?.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }
}
