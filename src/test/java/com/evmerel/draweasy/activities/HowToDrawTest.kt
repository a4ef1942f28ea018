/*
 * Opens HowToDrawActivity, lays out its lesson list tall enough to bind all ten rows and reads
 * each row's step image through its shadow drawable. The tests check that the step images cycle
 * over looper time, that row 1 opens the trace screen while row 0 is gated behind a purchase or a
 * rewarded ad, and that the promo opens AI drawing.
 */
package com.evmerel.draweasy.activities

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.AdHelper
import com.common.module.storage.AppPref
import com.evmerel.draweasy.R
import com.evmerel.draweasy.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** How to draw: the ten lessons, their step images, the gate on premium ones and the AI promo. */
@RunWith(RobolectricTestRunner::class)
class HowToDrawTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun open(): Pair<HowToDrawActivity, RecyclerView> {
        val screen = Robolectric.buildActivity(HowToDrawActivity::class.java).setup().get()
        // A 20000 px height leaves room for all ten rows, so each has a view holder.
        val list = screen.findViewById<RecyclerView>(R.id.media_detail_recycler).laidOut(1080, 20000)
        return screen to list
    }

    /**
     * The !! fails if the row was never bound.
     */
    private fun RecyclerView.row(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView

    /**
     * The drawable resource the row's image was created from, as Robolectric records it.
     */
    private fun step(row: View) = shadowOf(row.findViewById<ImageView>(R.id.iv_one_text_one).drawable).createdFromResId

    @Test
    fun theTenLessonsCycleTheirStepImages() {
        val (_, list) = open()
        assertEquals(10, list.adapter!!.itemCount)
        val first = list.row(1)
        val steps = listOf(R.drawable.l_list1, R.drawable.l_list2, R.drawable.l_list3, R.drawable.l_list4, R.drawable.l_list5, R.drawable.l_list6)
        // One step each 500 ms, back to the first after the sixth.
        val shown = (0 until 7).map { steps.indexOf(step(first)).also { idle(500) } }
        // Any starting step is accepted: if the first shown is index 4, the expected run is 4, 5,
        // 0, 1, 2, 3, 4.
        assertEquals((0 until 7).map { (shown[0] + it) % 6 }, shown)
    }

    @Test
    fun aFreeLessonOpensTheTraceScreenAtThatLesson() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (screen, list) = open()
        list.row(1).performClick()
        val sketch = shadowOf(screen).nextStartedActivity
        assertEquals(SketchActivity::class.java.name, sketch.component!!.className)
        assertEquals("imageTypeHowToDraw", sketch.getStringExtra("imageType"))
        // The lesson's position travels to the trace screen as howToDrawPosition.
        assertEquals(1, sketch.getIntExtra("howToDrawPosition", -1))
    }

    @Test
    fun aPremiumLessonIsGated() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        StartApp.goOnline()
        val (screen, list) = open()
        list.row(0).performClick()
        // A premium row starts nothing and shows the gate dialog instead.
        assertNull(shadowOf(screen).nextStartedActivity)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.layout_purchase).performClick()
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        // No rewarded ad to load: the loading dialog closes and the lesson stays locked.
        AppPref.getInstance().setValue("IS_FROM_PLAY_STORE", true)
        // Ads switched on and a store install set, so the rewarded-ad choice can be tried.
        AdHelper.isAdsEnabled = true
        list.row(0).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.layout_reward_ads).performClick()
        val loading = ShadowDialog.getLatestDialog()
        // One second of looper time for the load to fail and close the dialog.
        idle(1000)
        assertFalse(loading.isShowing)
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun theAiPromoOpensAiDrawing() {
        val (screen, _) = open()
        // The promo area on the screen.
        screen.findViewById<View>(R.id.media_detail_content).performClick()
        assertEquals(AiDrawingActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
