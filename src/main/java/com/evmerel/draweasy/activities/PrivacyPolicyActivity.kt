/*
 * Inflates the page binding, sets the privacy-policy title and wires the back button to the
 * back-press dispatcher, then loads whatever address the url extra holds.
 */
package com.evmerel.draweasy.activities

import android.os.Bundle
import android.webkit.WebViewClient
import app.databinding.WebPageBinding
import com.evmerel.draweasy.R
import listeners.CompletionListener

/**
 * Shows the page named by the "url" extra in a WebView; links stay in the view.
 */
class PrivacyPolicyActivity : BillingBaseActivity() {

    private lateinit var binding: WebPageBinding

    override fun getLayoutResId(): Int? = null

    override fun getCompletionCallback(): CompletionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        displayCutOutInsets(binding.root)
        binding.titleText.text = getString(R.string.privacyPolicyTitle)
        binding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // Set before loadUrl, so the first page and any redirect already go through this client.
        binding.webView.webViewClient = WebViewClient()
        // Without a url extra nothing is loaded and the view stays blank; no error is shown.
        intent.getStringExtra("url")?.let { binding.webView.loadUrl(it) }
    }
}
