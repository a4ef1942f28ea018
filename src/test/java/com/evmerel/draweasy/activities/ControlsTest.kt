/*
 * Opens eleven screens that need no input on a 360 x 640 dp configuration and collects, per
 * screen, the problems controlProblems finds in its view tree. Preferences are cleared and the app
 * is put online with language and intro done first, so every screen starts from the same state.
 * Only screens with problems are kept, so a failure names them.
 */
package com.evmerel.draweasy.activities

import android.app.Activity
import android.os.Looper
import com.common.module.storage.AppPref
import com.evmerel.draweasy.StartApp
import com.evmerel.draweasy.controlProblems
import com.evmerel.draweasy.datalayers.model.AdCodesConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/** On a 360x640 dp phone, each screen that opens without input shows its controls apart, each with a picture or a word. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ControlsTest {

    @Test
    fun eachScreenShowsItsControlsApartAndATapReachesThem() {
        AppPref.getInstance().sharedPreferences.edit().clear().commit()
        // A default ad configuration goes in SplashActivity's static field, since no splash screen
        // runs here.
        SplashActivity.adCodesConfig = AdCodesConfig()
        StartApp.goOnline()
        StartApp.languageAndIntroDone()
        ShadowEnvironment.addExternalDir(File(RuntimeEnvironment.getApplication().cacheDir, "storage").path)
        val screens = listOf(
            MainActivity::class.java, LanguageActivity::class.java, InfoScreenActivity::class.java,
            BrameVikCategoryActivity::class.java, HowToDrawActivity::class.java, MySketchActivity::class.java,
            CoinPurchaseActivity::class.java, SubscriptionActivity::class.java, SelectArImageActivity::class.java,
            PrivacyPolicyActivity::class.java, LicenseDetailActivity::class.java
        )
        val problems = screens.associate { type: Class<out Activity> ->
            val screen = Robolectric.buildActivity(type).setup().get()
            // Idled after setup so posted layout and data work has run before the views are
            // checked.
            shadowOf(Looper.getMainLooper()).idle()
            type.simpleName to controlProblems(screen.window.decorView)
        }.filterValues { it.isNotEmpty() }
        assertEquals(emptyMap<String, List<String>>(), problems)
    }
}
