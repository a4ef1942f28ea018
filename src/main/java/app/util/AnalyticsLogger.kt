/*
 * Wraps one shared FirebaseAnalytics instance so callers can log events by name, usually with a
 * small bundle of parameters built here. init must run before any logging, because until then
 * analytics is null and every safe-call log does nothing. Each helper except logEvent builds a
 * one-entry Bundle under a fixed key; logEvent passes the caller's bundle through unchanged.
 */
package app.util

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsLogger {

    /**
     * Null until init runs; every log method reads it, so events logged earlier are dropped
     * without error.
     */
    private var analytics: FirebaseAnalytics? = null

    fun init(context: Context) {
        analytics = FirebaseAnalytics.getInstance(context)
    }

    fun logEvent(eventName: String, bundle: Bundle) {
        analytics?.logEvent(eventName, bundle)
    }

    fun logEventWithFlag(eventName: String) {
        analytics?.logEvent(eventName, Bundle().apply {
            putString("event", "1")
        })
    }

    fun logTrueEvent(eventName: String) {
        analytics?.logEvent(eventName, Bundle().apply {
            // The parameter key repeats the event name, with "true" as its value.
            putString(eventName, "true")
        })
    }

    fun logErrorCode(eventName: String, errorCode: Int) {
        analytics?.logEvent(eventName, Bundle().apply {
            putString("ErrorCode", errorCode.toString())
        })
    }

    fun logScreenEvent(eventName: String, screenName: String) {
        analytics?.logEvent(eventName, Bundle().apply {
            putString("screenName", screenName)
        })
    }

    fun logInternetEvent(eventName: String, internet: String) {
        analytics?.logEvent(eventName, Bundle().apply {
            putString("IsInternet", internet)
        })
    }

    fun logOneEvent(eventName: String) {
        analytics?.logEvent(eventName, Bundle().apply {
            putString("event", "1")
        })
    }

    fun logSplashAdEvent(adStatus: String?) {
        analytics?.logEvent("DRAW_EASY_SPLASH_AD_EVENT", Bundle().apply {
            // The event name is fixed here, and a null adStatus is still stored under the key.
            putString("Static_Code_Set", adStatus)
        })
    }
}
