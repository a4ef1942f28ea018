/*
 * Lets the user pick an app language from a fixed list of eight and then moves on. The choice
 * lives only in selectedLanguage, which is seeded from CURRENT_LANGUAGE and updated by adapter
 * callbacks, until Done or back calls saveLanguageAndNavigate. That method stores and applies the
 * language. It then sends a first-time user to the intro screen with isComeFromLanguage set and
 * everyone else to MainActivity, finishing this screen either way. The grid uses two columns in
 * landscape and one otherwise, and it is rebuilt on rotation.
 */
package com.evmerel.draweasy.activities

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import adapters.LanguageAdapter
import app.databinding.ListPanelBinding
import com.evmerel.draweasy.R
import app.util.AdHelper
import com.common.module.storage.AppPref
import com.evmerel.draweasy.datalayers.model.LanguageModel
import language.LanguageManager
import listeners.CompletionListener
import listeners.LanguageClickListener

class LanguageActivity : BillingBaseActivity(), CompletionListener, View.OnClickListener, LanguageClickListener {

    private lateinit var binding: ListPanelBinding
    /**
     * Holds the same fallback as the preference read, so "en" is used whenever nothing was stored.
     */
    private var selectedLanguage = "en"

    override fun getLayoutResId(): Int? = null

    override fun getCompletionCallback(): CompletionListener = this

    /**
     * Back saves and navigates exactly like Done, so leaving keeps the current pick; the value
     * passed back is always false.
     */
    override fun shouldFinishOnBack(): Boolean {
        return saveLanguageAndContinue()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupScreen()
    }

    private fun setupScreen() {
        setupToolbar(
            binding.root,
            binding.toolbarOptions.toolbar
        )
        setupClickListeners()
        setupHeader()
        setupLanguageList()
        AdHelper.showBannerAd(
            this,
            binding.bannerView.layout,
            LanguageActivity::class.java.simpleName
        )
    }

    private fun setupClickListeners() {
        binding.toolbarOptions.backButton.setOnClickListener(this)
        binding.toolbarOptions.textOne.setOnClickListener(this)
    }

    private fun setupHeader() {
        binding.toolbarOptions.textTwo.apply {
            text = getString(R.string.languageTitle)
            visibility = View.VISIBLE
            setTextColor(ContextCompat.getColor(this@LanguageActivity, R.color.titleColor))
        }
        binding.toolbarOptions.textOne.apply {
            visibility = View.VISIBLE
            text = getString(R.string.doneText)
        }
    }

    private fun setupLanguageList() {
        // The stored code becomes the adapter's initially highlighted entry and the value saved if
        // the user changes nothing.
        selectedLanguage = AppPref.getInstance().sharedPreferences.getString(
            "CURRENT_LANGUAGE",
            "en"
        )!!

        // Example: landscape gives two columns; portrait or any other orientation gives one.
        val spanCount = when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> 2
            else -> 1
        }
        binding.recyclerView.layoutManager = GridLayoutManager(this, spanCount)
        binding.recyclerView.adapter = LanguageAdapter(
            buildLanguageList(),
            selectedLanguage,
            this
        )
    }

    /**
     * Each entry holds a display name, the code handed to LanguageManager and a flag drawable, and
     * list order is display order.
     */
    private fun buildLanguageList(): ArrayList<LanguageModel> {
        return arrayListOf(
            LanguageModel(
                getString(R.string.english),
                "en",
                R.drawable.flag_english
            ),
            LanguageModel(
                getString(R.string.french),
                "fr",
                R.drawable.flag_french
            ),
            LanguageModel(
                getString(R.string.portuguese),
                "pt",
                R.drawable.flag_portuguese
            ),
            LanguageModel(
                getString(R.string.german),
                "de",
                R.drawable.flag_german
            ),
            LanguageModel(
                getString(R.string.korean),
                "ko",
                R.drawable.flag_korean
            ),
            LanguageModel(
                getString(R.string.japanese),
                "ja",
                R.drawable.flag_japanese
            ),
            LanguageModel(
                getString(R.string.spanish),
                "es",
                R.drawable.flag_spanish
            ),
            LanguageModel(
                getString(R.string.vietnamese),
                "vi",
                R.drawable.flag_vietnamese
            )
        )
    }

    /**
     * Updates memory only; nothing is stored or applied until saveLanguageAndNavigate runs.
     */
    override fun onLanguageSelected(lanCode: String) {
        selectedLanguage = lanCode
    }

    override fun onClick(v: View?) {
        // Matches on view instances rather than ids, so only these two toolbar views trigger an
        // action.
        when (v) {
            binding.toolbarOptions.backButton ->
                onBackPressedDispatcher.onBackPressed()

            binding.toolbarOptions.textOne ->
                saveLanguageAndNavigate()
        }
    }

    private fun saveLanguageAndContinue(): Boolean {
        saveLanguageAndNavigate()
        return false
    }

    /**
     * The language is stored before it is applied, so CURRENT_LANGUAGE already holds the new code
     * when the next screen starts.
     */
    private fun saveLanguageAndNavigate() {
        AppPref.getInstance().setValue(
            "CURRENT_LANGUAGE",
            selectedLanguage
        )
        LanguageManager.setLanguage(this, selectedLanguage)

        val prefs = AppPref.getInstance()
        val isFirstTime = prefs.sharedPreferences.getBoolean(
            "isFirstTimeShowLanguageScreen",
            false
        )

        // An unset flag reads as false, so the first pass sets it and opens the intro with
        // isComeFromLanguage true, which lets that screen load and show its interstitial when the
        // ad flag allows. Every later pass goes to MainActivity.
        if (!isFirstTime) {
            prefs.setValue(
                "isFirstTimeShowLanguageScreen",
                true
            )
            val intent = Intent(
                this,
                InfoScreenActivity::class.java
            )
            intent.putExtra(
                "isComeFromLanguage",
                true
            )
            launchActivity(intent)
        } else {
            val intent = Intent(
                this,
                MainActivity::class.java
            )
            // CLEAR_TOP reuses an existing MainActivity in the task and removes the activities
            // above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            launchActivity(intent)
        }

        // Runs in both branches, so this screen never stays on the back stack after a save.
        finish()
    }

    override fun onComplete() {
        AdHelper.showBannerAd(
            this,
            binding.bannerView.layout,
            LanguageActivity::class.java.simpleName
        )
    }

    /**
     * Only the layout manager is replaced; the adapter and its current selection are kept.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val spanCount = when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> 2
            else -> 1
        }
        binding.recyclerView.layoutManager = GridLayoutManager(this, spanCount)
    }
}
