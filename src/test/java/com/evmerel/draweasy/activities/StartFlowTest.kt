/*
 * Robolectric tests of the start flow: the launcher's splash screen, the language picker and the
 * intro pager, down to MainActivity. A test opens the launcher activity, then repeatedly feeds the
 * intent a screen starts, found by next, into open to build the following screen. setUp clears
 * AppPref, where first-run flags and the chosen language live, and resets the static ad config.
 * The language tests read the stored CURRENT_LANGUAGE and the app's locale after Done, and check
 * which rows carry the selected background while the list scrolls.
 */
package com.evmerel.draweasy.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.common.module.storage.AppPref
import com.evmerel.draweasy.StartApp
import com.evmerel.draweasy.datalayers.model.AdCodesConfig
import language.LanguageManager
import com.evmerel.draweasy.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/** Launch from the launcher, the language picker and the intro pager, as the app starts them. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read gets the current AppPref instance's preferences.
     */
    private val prefs get() = AppPref.getInstance().sharedPreferences

    @Before
    fun setUp() {
        // AppPref keeps the first test's preferences object for the whole JVM.
        AppPref.getInstance().sharedPreferences.edit().clear().commit()
        // A static config shared across tests, replaced by a fresh instance before each one.
        SplashActivity.adCodesConfig = AdCodesConfig()
    }

    private fun launcherIntent(): Intent {
        // The activity is found through the MAIN/LAUNCHER filter rather than by class, so the
        // tests also check what the manifest launches; first() throws if nothing matches.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo
        return launcher.setClassName(info.packageName, info.name)
    }

    /** Lets timers and the billing answer run until the screen starts another one. */
    private fun next(activity: Activity): Intent {
        // 15 s of real time, each round advancing the looper 500 ms; the first intent the screen
        // starts is returned, otherwise the test fails naming the screen.
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(5)
        }
        throw AssertionError("${activity.javaClass.simpleName} started nothing")
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    @Test
    fun firstRunGoesThroughLanguageAndIntroToHome() {
        StartApp.goOnline()
        val splash = open(launcherIntent())
        assertTrue(splash is SplashActivity)
        val language = open(next(splash))
        assertTrue(language is LanguageActivity)
        // tv_toolbar_one is the language screen's Done control.
        language.findViewById<android.view.View>(R.id.tv_toolbar_one).performClick()
        val toIntro = next(language)
        // The language screen marks the intro as coming from it.
        assertTrue(toIntro.getBooleanExtra("isComeFromLanguage", false))
        val intro = open(toIntro)
        assertTrue(intro is InfoScreenActivity)
        // Arriving from the language screen, skipping the intro goes home; the last test shows
        // that without that extra, skipping opens nothing.
        intro.findViewById<android.view.View>(R.id.skipButton).performClick()
        assertEquals(MainActivity::class.java.name, next(intro).component!!.className)
    }

    @Test
    fun laterRunsGoStraightToHome() {
        StartApp.goOnline()
        AppPref.getInstance().setValue("isFirstTimeShowLanguageScreen", true)
        // With both flags set to true, the splash skips the language and intro screens.
        AppPref.getInstance().setValue("isFirstTimeShowInfoScreen", true)
        val splash = open(launcherIntent())
        assertEquals(MainActivity::class.java.name, next(splash).component!!.className)
    }

    @Test
    fun offlineTheSplashShowsTheNetworkDialog() {
        // No goOnline call here, so the splash runs offline and is given 5 s of looper time.
        val splash = open(launcherIntent())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertTrue(dialog.isShowing)
        // While the dialog shows, the splash starts nothing.
        assertEquals(null, shadowOf(splash).nextStartedActivity)
        // Leave the splash's flow able to finish without ending the process.
        StartApp.goOnline()
        dialog.dismiss()
        // Waiting for the next screen lets the splash's posted work finish inside this test.
        next(splash)
    }

    @Test
    fun doneAppliesAndStoresThePickedLanguage() {
        AppPref.getInstance().setValue("isFirstTimeShowLanguageScreen", true)
        val language = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val list = language.findViewById<RecyclerView>(R.id.list_panel_recycler)
        // measure(0, 0) measures with no size limit; the 1080 by 6000 layout then binds all eight
        // rows.
        list.measure(0, 0); list.layout(0, 0, 1080, 6000)
        assertEquals(8, list.adapter!!.itemCount)
        // Row 1 is the one that stores "fr".
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        language.findViewById<android.view.View>(R.id.tv_toolbar_one).performClick()
        assertEquals("fr", prefs.getString("CURRENT_LANGUAGE", null))
        // Done also applies the language to the app's resource configuration.
        assertEquals("fr", app.resources.configuration.locales[0].language)
        assertEquals(MainActivity::class.java.name, shadowOf(language).nextStartedActivity.component!!.className)
        assertTrue(language.isFinishing)
    }

    /** The language rows shown in [list] with the selected look. */
    private fun highlighted(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }.filter {
        // Only rows attached to the list are checked; a row counts as highlighted when its
        // background was created from bg_language_selected, and the result is a sorted list of
        // adapter positions.
        shadowOf(it.findViewById<android.view.View>(R.id.cl_layout_one).background).createdFromResId == R.drawable.bg_language_selected
    }.map { list.getChildAdapterPosition(it) }.sorted()

    @Test
    fun aLanguageCanBePickedWhileTheStoredOneIsScrolledAway() {
        AppPref.getInstance().setValue("isFirstTimeShowLanguageScreen", true)
        // "vi" is stored, and at 150 px high its row is off screen, so no visible row should be
        // highlighted.
        AppPref.getInstance().setValue("CURRENT_LANGUAGE", "vi")
        val language = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val list = language.findViewById<RecyclerView>(R.id.list_panel_recycler).laidOut(1080, 150)
        assertEquals(emptyList<Int>(), highlighted(list))
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // After the tap, row 1 alone shows the selected look.
        assertEquals(listOf(1), highlighted(list))
        language.findViewById<android.view.View>(R.id.tv_toolbar_one).performClick()
        assertEquals("fr", prefs.getString("CURRENT_LANGUAGE", null))
    }

    @Test
    fun thePickedLanguageKeepsTheHighlightWhenTheListScrolls() {
        AppPref.getInstance().setValue("isFirstTimeShowLanguageScreen", true)
        val language = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val list = language.findViewById<RecyclerView>(R.id.list_panel_recycler).laidOut(1080, 150)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Scrolling to rows 4 and 7 and back to 0, with a layout pass after each, recycles and
        // rebinds holders; the highlight must stay on position 1 and not follow a reused view.
        for (row in listOf(4, 7, 0)) { list.scrollToPosition(row); list.laidOut(1080, 150) }
        assertEquals(listOf(1), highlighted(list))
    }

    @Test
    fun reopenedPickerStartsFromTheStoredLanguage() {
        AppPref.getInstance().setValue("isFirstTimeShowLanguageScreen", true)
        // The language is set through LanguageManager before the picker opens, and Done without a
        // tap must store that same "fr".
        LanguageManager.setLanguage(app, "fr")
        val language = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        language.findViewById<android.view.View>(R.id.tv_toolbar_one).performClick()
        assertEquals("fr", prefs.getString("CURRENT_LANGUAGE", null))
    }

    @Test
    fun introPagesGoNextAndBackAndDoneOpensHomeOnce() {
        val intro = Robolectric.buildActivity(InfoScreenActivity::class.java,
            Intent(app, InfoScreenActivity::class.java).putExtra("isComeFromLanguage", false)).setup().get()
        val pager = intro.findViewById<ViewPager>(R.id.tabbed_pager_view_pager)
        intro.findViewById<android.view.View>(R.id.nextButton).performClick()
        intro.findViewById<android.view.View>(R.id.nextButton).performClick()
        // Two Next clicks from page 0 reach page 2, and one Previous click returns to page 1.
        assertEquals(2, pager.currentItem)
        intro.findViewById<android.view.View>(R.id.previousButton).performClick()
        assertEquals(1, pager.currentItem)
        intro.findViewById<android.view.View>(R.id.doneButton).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
        // Done stores isFirstTimeShowInfoScreen as true, which is also what the later-run test
        // sets.
        assertTrue(prefs.getBoolean("isFirstTimeShowInfoScreen", false))
        // Leaving it again (as from the home's info icon) opens nothing more.
        val again = Robolectric.buildActivity(InfoScreenActivity::class.java).setup().get()
        again.findViewById<android.view.View>(R.id.skipButton).performClick()
        assertEquals(null, shadowOf(again).nextStartedActivity)
    }
}
