/*
 * Drives MainActivity through its cards, toolbar icons, navigation drawer and back button. setUp
 * clears preferences, sets a default ad config, goes online, grants permissions, builds the home
 * screen and pops any intents it started, so each test begins with an empty queue. tap() and
 * drawerItem() act, idle 300 ms of looper time and return the next started intent, or null when
 * only a dialog or nothing appeared. Drawer open and close checks follow settle().
 */
package com.evmerel.draweasy.activities

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.core.view.GravityCompat
import com.common.module.storage.AppPref
import com.evmerel.draweasy.R
import com.evmerel.draweasy.StartApp
import com.evmerel.draweasy.datalayers.model.AdCodesConfig
import com.evmerel.draweasy.gallery.activity.GalleryActivity
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

/** The home screen: its cards, toolbar icons, drawer items and back. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Rebuilt for each test in setUp, and again in the remove-ads test after its preferences
     * change.
     */
    private lateinit var home: MainActivity

    @Before
    fun setUp() {
        // AppPref keeps the first test's preferences object for the whole JVM.
        AppPref.getInstance().sharedPreferences.edit().clear().commit()
        SplashActivity.adCodesConfig = AdCodesConfig()
        StartApp.goOnline()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // Each call pops one intent, so the loop empties the queue.
        while (shadowOf(home).nextStartedActivity != null) Unit // the notification permission request
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /**
     * Declared non-null, so it throws at once if nothing was started.
     */
    private fun opened(): Intent = shadowOf(home).nextStartedActivity

    private fun tap(id: Int): Intent? {
        home.findViewById<View>(id).performClick()
        idle()
        return shadowOf(home).nextStartedActivity
    }

    /**
     * Runs the item through the menu, reaching the navigation listener without opening the drawer.
     */
    private fun drawerItem(id: Int): Intent? {
        home.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(id, 0)
        idle()
        return shadowOf(home).nextStartedActivity
    }

    /**
     * The content view's first child is taken as the DrawerLayout; a different root layout makes
     * the cast throw.
     */
    private fun drawer() = home.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as DrawerLayout

    /** Robolectric draws nothing, so the drawer's slide is stepped here as frames would. */
    private fun settle() = repeat(20) { idle(); drawer().computeScroll() }

    private fun target(intent: Intent?) = intent?.component?.className

    @Test
    fun eachCardAndIconOpensItsScreen() {
        val cards = mapOf(
            R.id.drawerPanel1 to CameraActivity::class.java,
            R.id.drawerPanel3 to GalleryActivity::class.java,
            R.id.drawerPanel4 to BrameVikCategoryActivity::class.java,
            R.id.drawerPanel5 to MySketchActivity::class.java,
            R.id.drawerPanel6 to SelectArImageActivity::class.java,
            R.id.drawerPanel7 to AiDrawingActivity::class.java,
            R.id.drawerPanel8 to HowToDrawActivity::class.java,
            R.id.iv_title_bar_one to SubscriptionActivity::class.java,
            R.id.iv_title_bar_four to InfoScreenActivity::class.java,
        )
        // Each tap pops its intent, so every pair checks only what its own view opened.
        for ((id, screen) in cards) assertEquals(screen.name, target(tap(id)))
        // The menu icon opens the drawer; the next icon shows a dialog instead of a screen.
        tap(R.id.iv_title_bar_two)
        settle()
        assertTrue(drawer().isDrawerOpen(GravityCompat.START))
        tap(R.id.iv_title_bar_three)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun theMenuButtonClosesTheOpenDrawer() {
        tap(R.id.iv_title_bar_two)
        settle()
        assertTrue(drawer().isDrawerOpen(GravityCompat.START))
        tap(R.id.iv_title_bar_two)
        settle()
        assertFalse(drawer().isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun drawerItemsOpenTheirScreensAndDialogs() {
        assertEquals(LanguageActivity::class.java.name, target(drawerItem(R.id.navLanguage)))
        val license = drawerItem(R.id.navLicense)!!
        assertEquals(LicenseDetailActivity::class.java.name, target(license))
        // Checks the license screen sets up from the intent the drawer built.
        Robolectric.buildActivity(LicenseDetailActivity::class.java, license).setup()
        val privacy = drawerItem(R.id.navPrivacyPolicy)!!
        val policy = Robolectric.buildActivity(PrivacyPolicyActivity::class.java, privacy).setup().get()
        // The privacy screen must load the url passed in its intent.
        assertEquals(privacy.getStringExtra("url"), shadowOf(policy.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        // Check update opens no screen, only a dialog whose button links to this package in the
        // store.
        assertNull(drawerItem(R.id.navCheckUpdate))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_check_update).performClick()
        assertTrue(opened().data.toString().startsWith("market://details?id=${app.packageName}"))

        val share = drawerItem(R.id.navShare)!!
        // Share wraps a send intent in a chooser; the shared text ends with the package name.
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val sent = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(app.packageName))

        // The drawer is opened first so the checks show rate us both shows a dialog and closes the
        // drawer.
        drawer().openDrawer(GravityCompat.START)
        settle()
        assertNull(drawerItem(R.id.navRateUs))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        settle()
        assertFalse(drawer().isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun removeAdsAsksTheStoreWhichAnswersUnpaid() {
        // The item shows only for a store install in the EEA.
        AppPref.getInstance().setValue("IS_FROM_PLAY_STORE", true)
        AppPref.getInstance().setValue("EEA_USER", true)
        // Rebuilt so the drawer menu is set up with the new preferences.
        home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val item = home.findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.navRemoveAds)
        assertTrue(item.isVisible)
        drawerItem(R.id.navRemoveAds)
        // The store's answer arrives asynchronously, so the looper runs for 3 s of wall-clock
        // time.
        val deadline = System.currentTimeMillis() + 3_000
        while (System.currentTimeMillis() < deadline) { idle(); Thread.sleep(20) }
        // Unpaid: the flag stays false and the item stays visible.
        assertFalse(AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false))
        assertTrue(item.isVisible)
    }

    @Test
    fun backOpensTheExitDialogAndItsOkLeaves() {
        // Back shows the exit dialog without finishing; only its OK finishes the screen.
        home.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertFalse(home.isFinishing)
        dialog.findViewById<View>(R.id.tv_ok).performClick()
        assertTrue(home.isFinishing)
    }
}
