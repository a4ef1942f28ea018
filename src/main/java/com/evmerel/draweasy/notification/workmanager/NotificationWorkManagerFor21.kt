/*
 * A periodic worker, registered by NotificationWorkStartFor21. It posts the same app-name
 * reminder, with the body from DrawingConstants.setNextNotificationMessage, on the
 * package-name-plus-ANDROID channel, and tapping it opens the splash screen. Posting is skipped
 * while REMOVE_ADS_KEY is true. Success is returned either way, so WorkManager keeps the 24-hour
 * schedule instead of retrying.
 */
package com.evmerel.draweasy.notification.workmanager

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.Worker
import com.common.module.storage.AppPref
import com.evmerel.draweasy.application.BaseApplication
import com.evmerel.draweasy.R
import app.util.DrawingConstants
import app.util.createSplashIntent
import app.util.showNotification

class NotificationWorkManagerFor21(
    val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {
    override fun doWork(): Result {
        val channelId = "${context.packageName}ANDROID"
        val intent = context.createSplashIntent()
        val title = context.resources.getString(R.string.appName)
        val content = DrawingConstants.setNextNotificationMessage()

        val prefs = AppPref.getInstance()

        val enabled: Boolean
        enabled =
            prefs.sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)

        // No notifications once ads have been removed
        if (!enabled) {
            // The id for each post is taken from BaseApplication.generateRequestCode. The
            // application object must be a BaseApplication, or the cast fails.
            context.showNotification(
                channelId,
                (applicationContext as BaseApplication).generateRequestCode(),
                title,
                content,
                intent
            )
        }

        return Result.success()
    }
}
