package com.evmerel.draweasy

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.common.module.storage.AppPref
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/**
 * Starts the app the way Android does: Robolectric creates the application that the manifest names,
 * then this runner puts the device online, launches the launcher activity with the launcher intent
 * (or, with -Dstart.activity=NAME, that activity with a plain intent), lets the main looper's timers
 * run, and follows each screen that the app itself starts, printing its name, until no new screen is
 * opened. -Dstart.returning=true first stores what the language and intro screens store once done.
 *
 *     mvn -B -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.returning=true]
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        if (System.getProperty("start.returning") == "true") languageAndIntroDone()
        val screens = run(System.getProperty("start.activity"))
        println("rests on: ${screens.last()}")
    }

    companion object {
        /** The keys LanguageActivity and InfoScreenActivity set when the user has gone through them. */
        fun languageAndIntroDone() {
            AppPref.getInstance().setValue("isFirstTimeShowLanguageScreen", true)
            AppPref.getInstance().setValue("isFirstTimeShowInfoScreen", true)
        }

        /** The device's part: its active network reaches the internet. */
        fun goOnline() {
            val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
            val online = ShadowNetworkCapabilities.newInstance()
            shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        }

        /** Runs the app from its launcher (or the named screen) and returns the screens it opened. */
        fun run(named: String? = null): List<String> {
            val app = RuntimeEnvironment.getApplication()
            goOnline()
            var intent = if (named.isNullOrEmpty()) {
                val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
                val info = app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo
                launcher.setClassName(info.packageName, info.name)
            } else {
                Intent().setClassName(app.packageName, named)
            }
            val opened = mutableListOf<Activity>()
            while (opened.size < 20) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                val activity = Robolectric.buildActivity(type, intent).setup().get()
                opened += activity
                println("screen: ${type.simpleName}")
                intent = nextStarted(opened) ?: break
            }
            return opened.map { it.javaClass.simpleName }
        }

        /**
         * Runs the timers for up to a minute of app time and returns the first screen the app starts.
         * Each step also waits a little real time, for answers that come from other threads.
         */
        private fun nextStarted(opened: List<Activity>): Intent? {
            val looper = shadowOf(Looper.getMainLooper())
            repeat(60) {
                Thread.sleep(50)
                looper.idleFor(Duration.ofSeconds(1))
                for (activity in opened.asReversed()) {
                    val next = shadowOf(activity).nextStartedActivity
                    if (next?.component != null) return next
                }
            }
            return null
        }
    }
}
