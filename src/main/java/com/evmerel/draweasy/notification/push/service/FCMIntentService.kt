/*
 * Turns incoming Firebase Cloud Messaging messages into local notifications that open
 * SplashActivity. onMessageReceived must set the shared channelId and notificationId fields before
 * it calls sendOtherNotification, because that method reads them and they start as null and 0. A
 * message is dropped if it has no notification payload or lacks a title or body. Nothing is shown
 * while the REMOVE_ADS_KEY preference is true.
 */
package com.evmerel.draweasy.notification.push.service

import android.content.Intent
import app.util.showNotification
import com.common.module.storage.AppPref
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.evmerel.draweasy.activities.SplashActivity
import java.util.Date
import java.util.Random

class FCMIntentService : FirebaseMessagingService() {

    private var channelId: String? = null
    private var notificationId: Int = 0

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    private fun sendOtherNotification(remoteMessage: RemoteMessage) {
        if (remoteMessage.notification == null) {
            return
        } else {
            val notification = remoteMessage.notification
            val title = notification?.title
            val content = notification?.body
            val intent = Intent(applicationContext, SplashActivity::class.java)

            val prefs = AppPref.getInstance()

            val enabled: Boolean
            enabled =
                prefs.sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)

            // No notifications once ads have been removed
            if (!enabled) {
                if (channelId == null || title == null || content == null) return
                showNotification(
                    channelId!!,
                    notificationId,
                    title,
                    content,
                    intent
                )
            }

        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        channelId = "${this.packageName}PUSH"
        // Seconds since the epoch, taken modulo Int.MAX_VALUE so that toInt cannot overflow. Two
        // messages that arrive in the same second get the same id.
        notificationId = try {
            (Date().time / 1000L % Int.MAX_VALUE).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            // The fallback id is in the range 10..9008, because nextInt(8999) yields 0..8998.
            Random().nextInt(8999) + 10
        }
        sendOtherNotification(message)
    }
}
