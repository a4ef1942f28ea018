/*
 * Robolectric tests of the trace books: the category list, the per-category pager of picture tabs
 * and the screen a picture opens, with the premium dialog in between. trace builds the pager
 * screen for a category and waits for its progress bar to go. page then waits for a tab's
 * fragment, tagged "f" plus the tab index, and lays out its list. waitFor polls with real sleeps
 * and looper idling up to a deadline, so asynchronous loads can finish. Drawable ids are rebuilt
 * from their resource names with picture, and the tests check that the screen passes on the same
 * id.
 */
package com.evmerel.draweasy.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.util.AdHelper
import com.common.module.storage.AppPref
import com.evmerel.draweasy.R
import com.evmerel.draweasy.StartApp
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Lays the view out at the given size, as a screen would, so a list's rows exist. Shared by the screen tests. */
fun <T : View> T.laidOut(width: Int, height: Int): T = apply {
    // EXACTLY specs force the given size whatever the layout params say; layout at the origin then
    // makes RecyclerView create holders for the rows that fit.
    measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(0, 0, width, height)
}

/** Trace books: the category list -> the category's tab of pictures -> the trace screen, with the premium gate. */
@RunWith(RobolectricTestRunner::class)
class TraceBooksTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Returns the first non-null value from what, idling 50 ms of looper time and sleeping 20 ms
     * between tries, and fails after 20 s of real time.
     */
    private fun <T> waitFor(what: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            what()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun picture(i: Int, prefix: Int) =
        app.resources.getIdentifier("ic_${i}_${app.getString(prefix)}", "drawable", app.packageName)

    private fun trace(category: Int, ar: Boolean = false): ActivityController<BrameVikActivity> =
        Robolectric.buildActivity(BrameVikActivity::class.java, Intent(app, BrameVikActivity::class.java)
            .putExtra("categoryPosition", category).putExtra("isComeFromARDrawing", ar).putExtra("isRewardAds", false)).setup()
            .also { c -> waitFor<View> { c.get().findViewById<View>(R.id.progressBar).takeIf { it.visibility == View.GONE } } }

    /** The pictures of the tab on screen. */
    private fun page(activity: FragmentActivity, tab: Int): RecyclerView =
        waitFor { activity.supportFragmentManager.findFragmentByTag("f$tab")?.view?.findViewById<RecyclerView>(R.id.recyclerList) }.laidOut(1080, 6000)

    private fun next(activity: Activity) = shadowOf(activity).nextStartedActivity

    @Test
    fun theCategoryListOpensACategoryAtItsTab() {
        // As Home's trace-book card opens it (HomeTest checks the card).
        val list = Robolectric.buildActivity(BrameVikCategoryActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView).laidOut(1080, 6000)
        // 14 categories; tapping row 1 opens the pager screen with categoryPosition 1.
        assertEquals(14, rows.adapter!!.itemCount)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val toTabs = next(list)
        assertEquals(BrameVikActivity::class.java.name, toTabs.component!!.className)
        assertEquals(1, toTabs.getIntExtra("categoryPosition", -1))

        val tabs = Robolectric.buildActivity(BrameVikActivity::class.java, toTabs).setup().get()
        // The pager is polled until it has moved to the requested tab.
        val pager = waitFor { tabs.findViewById<ViewPager2>(R.id.viewPager).takeIf { it.currentItem == 1 } }
        assertEquals(14, pager.adapter!!.itemCount)
        assertEquals(app.getString(R.string.fontTitle), tabs.findViewById<TabLayout>(R.id.tabLayout).getTabAt(pager.currentItem)!!.text)
        // Tab 1 holds 30 pictures.
        assertEquals(30, page(tabs, 1).adapter!!.itemCount)
    }

    @Test
    fun aFreePictureOpensTheTraceScreenWithThatDrawable() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val tabs = trace(0).get()
        // ic_4 is free in the first category.
        page(tabs, 0).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val sketch = next(tabs)
        assertEquals(SketchActivity::class.java.name, sketch.component!!.className)
        assertEquals("imageTypeResource", sketch.getStringExtra("imageType"))
        assertEquals(picture(4, R.string.emojiPrefix), sketch.getIntExtra("image", 0))
        // A non-zero id proves the drawable exists, so the equality above cannot pass on two
        // zeros.
        assertTrue(picture(4, R.string.emojiPrefix) != 0)
    }

    @Test
    fun aPremiumPictureAsksForTheSubscriptionOrAnAd() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        StartApp.goOnline()
        val tabs = trace(0).get()
        val pictures = page(tabs, 0)
        // ic_1 is premium: the dialog offers the subscription, and nothing opens yet.
        pictures.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // A premium picture opens only the dialog; nothing has started yet.
        assertNull(next(tabs))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.layout_purchase).performClick()
        assertEquals(SubscriptionActivity::class.java.name, next(tabs).component!!.className)
        // Opening the subscription screen buys nothing, so REMOVE_ADS_KEY stays false.
        assertFalse(AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false))

        // The rewarded-ad choice with no ad to load: the code's failure path closes the loading
        // dialog and opens the picture without the reward marker.
        AppPref.getInstance().setValue("IS_FROM_PLAY_STORE", true)
        AdHelper.isAdsEnabled = true
        pictures.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.layout_reward_ads).performClick()
        val loading = ShadowDialog.getLatestDialog()
        // The failure path runs asynchronously, so the test waits for the started intent.
        val sketch = waitFor { next(tabs) }
        assertFalse(loading.isShowing)
        assertEquals(picture(1, R.string.emojiPrefix), sketch.getIntExtra("image", 0))
        // The default of true makes a missing extra fail this check.
        assertFalse(sketch.getBooleanExtra("isRewardAds", true))
    }

    @Test
    fun tabsSwitchAndTheTabIsRememberedAndBackLeaves() {
        val controller = trace(2)
        val tabs = controller.get()
        tabs.findViewById<TabLayout>(R.id.tabLayout).getTabAt(5)!!.select()
        idle()
        assertEquals(5, tabs.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        // Tab 5 of category 2 holds 38 pictures.
        assertEquals(38, page(tabs, 5).adapter!!.itemCount)

        controller.recreate()
        val again = controller.get()
        // After recreate, the pager must come back on tab 5 once its adapter is set.
        waitFor { again.findViewById<ViewPager2>(R.id.viewPager).takeIf { it.adapter != null && it.currentItem == 5 } }

        again.findViewById<View>(R.id.backButton).performClick()
        // The back button finishes the screen.
        assertTrue(again.isFinishing)
    }

    @Test
    fun inTheArFlowAPictureOpensArSketch() {
        val tabs = trace(0, ar = true).get()
        // In the AR flow the same free picture at position 3 opens ArSketchActivity with the same
        // drawable id.
        page(tabs, 0).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val ar = next(tabs)
        assertEquals(ArSketchActivity::class.java.name, ar.component!!.className)
        assertEquals(picture(4, R.string.emojiPrefix), ar.getIntExtra("image", 0))
    }
}
