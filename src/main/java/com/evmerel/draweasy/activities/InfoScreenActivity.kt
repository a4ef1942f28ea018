/*
 * Runs a three-page intro pager and decides where the user goes when they leave it. setupScreen
 * sets everything up in order: it reads the isComeFromLanguage extra, starts an interstitial load
 * only when that extra and the remote ad flag are both true, fills the page list, wires the
 * buttons, builds the pager and shows a banner. Done, Skip and system back all go through the back
 * dispatcher to handleFirstTimeLaunch, which opens MainActivity on the first visit, records the
 * visit and shows the interstitial if one has loaded. The banner is shown again from onComplete
 * and once after a landscape start is rotated.
 */
package com.evmerel.draweasy.activities

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import adapters.IntroPagerAdapter
import app.databinding.TabbedPagerBinding
import com.evmerel.draweasy.R
import app.util.AdHelper
import app.util.AnalyticsLogger
import app.util.DrawingConstants
import com.common.module.storage.AppPref
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.evmerel.draweasy.datalayers.model.FragmentModel
import listeners.CompletionListener

class InfoScreenActivity : BillingBaseActivity(), CompletionListener, View.OnClickListener {

    private lateinit var binding: TabbedPagerBinding
    /**
     * Stays null until the load callback succeeds and is set back to null on failure, so leaving
     * before a load finishes shows no ad.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Written on every page selection; the arrow buttons read the pager's own currentItem instead.
     */
    private var currentPage = 0
    /**
     * Gates both loading and showing the interstitial, so a visit not started from the language
     * screen never shows it.
     */
    private var comeFromLanguage = false
    /**
     * Orientation captured at setup; onConfigurationChanged compares against it to decide whether
     * to rebuild the banner.
     */
    private var orientation = 0
    /**
     * Once true, the rotation-triggered banner rebuild never runs again for this activity
     * instance.
     */
    private var bannerReloaded = false
    /**
     * List order is page order; onPageSelected assumes exactly three entries at positions 0, 1 and
     * 2.
     */
    private val pages = ArrayList<FragmentModel>()

    override fun getLayoutResId(): Int? = null

    override fun getCompletionCallback(): CompletionListener = this

    /**
     * Back handling is delegated to handleFirstTimeLaunch, which always returns true.
     */
    override fun shouldFinishOnBack(): Boolean {
        return handleFirstTimeLaunch()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TabbedPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupScreen()
    }

    private fun setupScreen() {
        orientation = resources.configuration.orientation
        displayCutOutInsets(binding.root)
        hideBackButton()

        comeFromLanguage = intent.getBooleanExtra(
            "isComeFromLanguage",
            false
        )

        if (SplashActivity.adCodesConfig.isShowInterstitialAfterIntroScreen &&
            comeFromLanguage
        ) {
            loadInterstitialAd()
        }

        // Pages must be filled before setupViewPager, because the adapter is built from this list.
        populatePages()
        setupClickListeners()
        setupViewPager()
        loadBanner()
    }

    private fun populatePages() {
        pages.add(
            FragmentModel(
                R.raw.intro_page_one,
                getString(R.string.introTitleOne),
                getString(R.string.introDescriptionOne)
            )
        )
        pages.add(
            FragmentModel(
                R.raw.intro_page_two,
                getString(R.string.introTitleTwo),
                getString(R.string.introDescriptionTwo)
            )
        )
        pages.add(
            FragmentModel(
                R.raw.intro_page_three,
                getString(R.string.introTitleThree),
                getString(R.string.introDescriptionThree)
            )
        )
    }

    /**
     * The flag is read with default false, so on the first visit it is unset and MainActivity is
     * opened; it is then stored as true, so later visits skip that launch. The interstitial is
     * shown after the launch call, and only if the load already succeeded.
     */
    private fun handleFirstTimeLaunch(): Boolean {
        val prefs = AppPref.getInstance()
        val isFirstTime = prefs.sharedPreferences.getBoolean(
            "isFirstTimeShowInfoScreen",
            false
        )

        if (!isFirstTime) {
            launchActivity(Intent(this, MainActivity::class.java))
        }

        prefs.setValue("isFirstTimeShowInfoScreen", true)

        if (SplashActivity.adCodesConfig.isShowInterstitialAfterIntroScreen && comeFromLanguage) {
            interstitialAd?.show(this)
        }

        return true
    }

    private fun loadInterstitialAd() {
        // When ads are disabled nothing is requested and interstitialAd stays null, so the show
        // call later does nothing.
        if (AdHelper.isAdsEnabled) {
            val adRequest = AdRequest.Builder().build()
            AnalyticsLogger.logOneEvent(DrawingConstants.infoInterReq)

            InterstitialAd.load(
                this,
                SplashActivity.adCodesConfig.interstitialAdCode,
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        AnalyticsLogger.logOneEvent(DrawingConstants.infoInterLoadAd)
                        this@InfoScreenActivity.interstitialAd = ad

                        // Each loaded ad gets its own paid listener, which forwards every revenue
                        // event to logPaidEvent.
                        ad.setOnPaidEventListener { adValue ->
                            logPaidEvent(ad, adValue)
                        }
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        AnalyticsLogger.logErrorCode(
                            DrawingConstants.infoInterLoadFail,
                            error.code
                        )
                        this@InfoScreenActivity.interstitialAd = null
                    }
                }
            )
        }
    }

    /**
     * valueMicros is in millionths of the currency unit, so 1500 means 0.0015 of currencyCode; the
     * network entry may be null when no mediation adapter is reported.
     */
    private fun logPaidEvent(ad: InterstitialAd, adValue: AdValue) {
        val paidBundle = Bundle().apply {
            putLong("valuemicros", adValue.valueMicros)
            putString("currency", adValue.currencyCode)
            putInt("precision", adValue.precisionType)
            putString("adunitid", ad.adUnitId)
            putString("network", ad.responseInfo.mediationAdapterClassName)
        }
        AnalyticsLogger.logEvent("paid_ad_impression", paidBundle)
    }

    private fun loadBanner() {
        AdHelper.showBannerAd(
            this,
            binding.bannerView.layout,
            InfoScreenActivity::class.java.simpleName
        )
    }

    private fun hideBackButton() {
        binding.toolbarOptions.backButton.visibility = View.GONE
    }

    private fun setupClickListeners() {
        binding.previousButton.setOnClickListener(this)
        binding.nextButton.setOnClickListener(this)
        binding.doneButton.setOnClickListener(this)
        binding.skipButton.setOnClickListener(this)
    }

    private fun setupViewPager() {
        val adapter = IntroPagerAdapter(supportFragmentManager, pages)
        binding.viewPager.adapter = adapter
        // Linking the tabs after the adapter is set makes the tab indicators match the three
        // pages.
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        binding.viewPager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageScrollStateChanged(state: Int) {}

                // Page 0 hides Previous, page 1 shows both arrows, and page 2 swaps Next for Done;
                // any other position leaves the buttons unchanged.
                override fun onPageSelected(position: Int) {
                    currentPage = position
                    when (position) {
                        0 -> {
                            binding.previousButton.visibility = View.INVISIBLE
                            binding.nextButton.visibility = View.VISIBLE
                            binding.doneButton.visibility = View.INVISIBLE
                        }
                        1 -> {
                            binding.previousButton.visibility = View.VISIBLE
                            binding.nextButton.visibility = View.VISIBLE
                            binding.doneButton.visibility = View.INVISIBLE
                        }
                        2 -> {
                            binding.previousButton.visibility = View.VISIBLE
                            binding.nextButton.visibility = View.INVISIBLE
                            binding.doneButton.visibility = View.VISIBLE
                        }
                    }
                }
            }
        )
    }

    /**
     * ViewPager clamps the target index to the page range, so going past the last page or before
     * the first stays put.
     */
    private fun nextPage() {
        binding.viewPager.setCurrentItem(
            binding.viewPager.currentItem + 1,
            true
        )
    }

    private fun previousPage() {
        binding.viewPager.setCurrentItem(
            binding.viewPager.currentItem - 1,
            true
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Done and Skip go through the back dispatcher, so they take the same exit as a system
            // back press.
            R.id.doneButton, R.id.skipButton -> onBackPressedDispatcher.onBackPressed()
            R.id.nextButton -> nextPage()
            R.id.previousButton -> previousPage()
        }
    }

    /**
     * Rebuilds the banner in the same container that setupScreen used.
     */
    override fun onComplete() {
        loadBanner()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reload the banner once when the screen was opened in landscape
        if (orientation != Configuration.ORIENTATION_UNDEFINED && !bannerReloaded && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bannerReloaded = true
            binding.bannerView.layout.removeAllViews()
            AdHelper.showBannerAd(
                this,
                binding.bannerView.layout,
                InfoScreenActivity::class.java.simpleName
            )
            // Example: a launch in landscape rotated to portrait passes the check, rebuilds the
            // banner and stores portrait here. A launch in portrait never passes it, because the
            // stored value stays portrait.
            orientation = resources.configuration.orientation
        }
    }
}
