/*
 * Checks the application's start-up. It covers the instance field, the Firebase project id, the
 * Remote Config and Messaging registrars, the ads application id in the manifest metadata and the
 * Play Integrity App Check factory. It then checks that a second onCreate applies a saved
 * language. The After method restores English because AppPref and the locale persist across tests
 * in this JVM.
 */
package com.evmerel.draweasy.application

import android.content.pm.PackageManager
import com.common.module.storage.AppPref
import com.evmerel.draweasy.R
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import language.LanguageManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseApplicationTest {

    @Test
    fun bootsWithFirebaseAdsAndAppCheckAndAppliesTheSavedLanguage() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        assertSame(app, BaseApplication.instance)
        assertEquals(app.getString(R.string.project_id), FirebaseApp.getInstance().options.projectId)
        // The services the screens and the push handler call find their registrars.
        assertNotNull(FirebaseRemoteConfig.getInstance())
        assertNotNull(FirebaseMessaging.getInstance())
        val meta = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        assertEquals(app.getString(R.string.ads_application_id), meta.get("com.google.android.gms.ads.APPLICATION_ID").toString())
        // The factory field is private, so it is read by reflection and compared by identity with
        // the Play Integrity singleton.
        val factory = FirebaseAppCheck::class.java.getDeclaredField("factory").apply { isAccessible = true }
        assertSame(PlayIntegrityAppCheckProviderFactory.getInstance(), factory.get(FirebaseAppCheck.getInstance()))

        // The next start of the process applies the language the user picked.
        AppPref.getInstance().setValue(AppPref.CURRENT_LANGUAGE, "fr")
        // Clears the Firebase instances so the repeated onCreate can set up the default
        // FirebaseApp again.
        FirebaseApp.clearInstancesForTest()
        app.onCreate()
        // The saved "fr" must reach both the resource configuration and the stored preference.
        assertEquals("fr", app.resources.configuration.locales[0].language)
        assertEquals("fr", AppPref.getInstance().sharedPreferences.getString("CURRENT_LANGUAGE", null))
    }

    /** AppPref and the default locale outlive the test in this JVM: back to the first start's language. */
    @After
    fun backToEnglish() {
        AppPref.getInstance().setValue(AppPref.CURRENT_LANGUAGE, "en")
        LanguageManager.setLocale(RuntimeEnvironment.getApplication(), "en")
    }
}
