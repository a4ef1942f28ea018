/*
 * Runs process-wide setup once when the app starts and watches the foreground state of the whole
 * process. onCreate stores the instance first, then brings up preferences, screen size, Firebase,
 * analytics, ads, the saved language and App Check in a fixed order. Because it is registered with
 * ProcessLifecycleOwner, onStateChanged hears when the app as a whole is stopped, arms the splash
 * flag that VideoShareActivity clears after sharing, and notifies ImageCacheManager.
 */
package com.evmerel.draweasy.application

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import app.util.AnalyticsLogger
import app.util.DrawingConstants
import app.util.saveScreenSize
import com.common.module.storage.AppPref
import com.common.module.utils.setBaseWindowDimensions
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.evmerel.draweasy.activities.BillingBaseActivity
import language.LanguageManager
import linedrawing.ImageCacheManager
import support.SupportApplication
import support.SupportInstaller
import java.util.Date
import java.util.Random

class BaseApplication : SupportApplication(), LifecycleEventObserver, Configuration.Provider {

    companion object {
        /**
         * Set at the start of onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: BaseApplication
    }

    /**
     * Reads instance, so it is called from onCreate only after instance is assigned and
     * AppPref.initialize has run; the language is both applied and saved under CURRENT_LANGUAGE.
     */
    private fun setupLanguage() {
        val appPref = AppPref.getInstance()
        LanguageManager.setLocale(
            instance, LanguageManager.getLanguage()
        )
        appPref.setValue(
            "CURRENT_LANGUAGE",
            LanguageManager.getLanguage()
        )
    }

    /**
     * WorkManager (the reminders) starts from androidx.startup's provider in the manifest, or on
     * first use with this where no provider ran (Robolectric creates none).
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    fun generateRequestCode(): Int {
        try { // Use the seconds part of the current timestamp, but ensure it's within the int range
            // Example: 5,000,000,000 seconds leaves 705,032,706 after the modulo; two calls within
            // the same second return the same code.
            return ((Date().time / 1000) % Int.MAX_VALUE).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val random = Random()
        // The fallback range is 10 to 9008.
        return random.nextInt(8999) + 10
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before anything else so that later steps, setupLanguage among them, can use
        // instance.
        instance = this
        SupportInstaller.install(this)

        // Initialize AppPref
        AppPref.initialize(this)
        saveScreenSize()
        setBaseWindowDimensions(this)
        FirebaseApp.initializeApp(this)
        AnalyticsLogger.init(this)
        // Registers this object for process lifecycle events, which are delivered to
        // onStateChanged.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        MobileAds.initialize(this) { initializationStatus -> }
        // Language
        setupLanguage()
        // App Check is set up last, after FirebaseApp.initializeApp has run above.
        val appCheck = FirebaseAppCheck.getInstance()
        appCheck.installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance())
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_STOP is handled; every other event falls into the empty branch.
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                // Arms the splash for the next foreground unless suppressSplashOnReturn is set.
                if (!DrawingConstants.suppressSplashOnReturn) {
                    BillingBaseActivity.isShowSplashScreen = true
                }
                // Runs on each ON_STOP, whether or not the splash was armed.
                ImageCacheManager.onAppStopped()
            }

            else -> {

            }
        }
    }
}
