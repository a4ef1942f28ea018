/*
 * Runs the app from its launcher through StartApp.run and checks which screens it passes through,
 * first with an empty store and then with the language and intro keys set.
 */
package com.evmerel.draweasy

import com.common.module.storage.AppPref
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartAppTest {

    /** AppPref keeps the first test's preferences for the JVM: a fresh install starts with none. */
    @Before
    fun freshInstall() {
        // commit writes synchronously, so the cleared preferences are in place before the app
        // starts.
        AppPref.getInstance().sharedPreferences.edit().clear().commit()
    }

    @Test
    fun aFreshInstallStartsOnTheLanguageScreen() {
        assertEquals(listOf("SplashActivity", "LanguageActivity"), StartApp.run())
    }

    @Test
    fun onceLanguageAndIntroAreDoneTheSplashLeadsToMain() {
        StartApp.languageAndIntroDone()
        assertEquals(listOf("SplashActivity", "MainActivity"), StartApp.run())
    }
}
