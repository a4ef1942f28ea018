/*
 * A one-time worker, enqueued by NotificationWorkManager, that posts the fixed notificationBody
 * string with the app name as title. It uses the same channel as the periodic workers, and tapping
 * it opens the splash screen. Posting is skipped while REMOVE_ADS_KEY is true. The worker still
 * returns success, so WorkManager does not retry it.
 */
package com.evmerel.draweasy.notification.workmanager

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.Worker
import com.common.module.storage.AppPref
import com.evmerel.draweasy.application.BaseApplication
import com.evmerel.draweasy.R
import app.util.createSplashIntent
import app.util.showNotification

class NotificationWorkStart(val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    override fun doWork(): Result {

        val channelId = "${context.packageName}ANDROID"
        val intent = context.createSplashIntent()
        val title = context.resources.getString(R.string.appName)
        val content = context.resources.getString(R.string.notificationBody)

        val prefs = AppPref.getInstance()

        val enabled: Boolean
        enabled =
            prefs.sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)

        // No notifications once ads have been removed
        if (!enabled) {
            // This reaches the application object through context.applicationContext rather than
            // the Worker's own applicationContext. In both cases it must be a BaseApplication for
            // the cast to succeed.
            context.showNotification(
                channelId,
                (context.applicationContext as BaseApplication).generateRequestCode(),
                title,
                content,
                intent
            )
        }

        return Result.success()
    }

}
