/*
 * Exercises reminders and push messages. MainActivity schedules the work, the two reminder workers
 * are run directly through WorkManager's worker factory, the splash screen routes a notification
 * tap, and the messaging service posts a notification. Posted notifications come from the shadow
 * NotificationManager through a property that is read again on each access. Preferences and
 * WorkManager's store persist across tests in this JVM, so the Before method clears preferences
 * and the scheduling test first cancels and prunes all work.
 */
package com.evmerel.draweasy.notification

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.util.DrawingConstants
import com.evmerel.draweasy.StartApp
import com.evmerel.draweasy.activities.MainActivity
import com.evmerel.draweasy.activities.SketchActivity
import com.evmerel.draweasy.activities.SplashActivity
import com.evmerel.draweasy.notification.push.service.FCMIntentService
import com.evmerel.draweasy.notification.workmanager.NotificationWorkManagerFor16
import com.evmerel.draweasy.notification.workmanager.NotificationWorkManagerFor21
import com.google.firebase.messaging.RemoteMessage
import com.common.module.storage.AppPref
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class RemindersAndPushTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** AppPref keeps the first test's preferences for the JVM: start from a fresh install's. */
    @Before
    fun freshInstall() {
        // commit writes synchronously, so the clear is in place before the test body runs.
        AppPref.getInstance().sharedPreferences.edit().clear().commit()
    }

    /** Makes the worker with WorkManager's factory and runs it, as WorkManager does when it is due. */
    private fun runWorker(type: Class<out Worker>) {
        val workManager = WorkManagerImpl.getInstance(app)
        // The parameters are a random id, empty input, no tags, both counts 0 and a direct
        // executor. The progress and foreground updaters throw, so a worker that calls either one
        // fails the test.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run,
            workManager.workTaskExecutor, workManager.configuration.workerFactory,
            { _, _, _ -> throw UnsupportedOperationException() }, { _, _, _ -> throw UnsupportedOperationException() }
        )
        // The configured factory is tried first, with the class named by type as the fallback.
        val worker = workManager.configuration.workerFactory.createWorkerWithDefaultFallback(app, type.name, params) as Worker
        // doWork runs synchronously on the test thread and must report success.
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
    }

    @Test
    fun mainSchedulesTheTwoDailyReminders() {
        // Work that earlier tests in this JVM queued stays in WorkManager's store: start from none.
        WorkManager.getInstance(app).cancelAllWork().result.get()
        WorkManager.getInstance(app).pruneWork().result.get()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Each tag must have exactly one piece of work, and it must be ENQUEUED.
        for (tag in listOf("notification_4", "notification_9")) {
            val infos = WorkManager.getInstance(app).getWorkInfosByTag(tag).get()
            assertEquals(tag, listOf(WorkInfo.State.ENQUEUED), infos.map { it.state })
        }
    }

    @Test
    fun eachReminderPostsANotificationWhoseTapOpensATraceBookPicture() {
        runWorker(NotificationWorkManagerFor16::class.java)
        assertEquals(1, notifications.size)
        // Clearing between the two runs lets single() see only the second worker's notification.
        app.getSystemService(NotificationManager::class.java).cancelAll()
        runWorker(NotificationWorkManagerFor21::class.java)
        val tap = shadowOf(notifications.single().contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        assertTrue(tap.getBooleanExtra(DrawingConstants.launchedFromNotification, false))

        // The StartApp calls come before the splash opens; the test then expects the splash to go
        // to the trace screen.
        StartApp.languageAndIntroDone()
        StartApp.goOnline()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, tap).setup().get()
        var next: Intent? = null
        // Runs up to 60 rounds, each with 50 ms of real time and 1 s of looper time, and stops at
        // the first started activity.
        repeat(60) {
            if (next == null) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                next = shadowOf(splash).nextStartedActivity
            }
        }
        assertEquals(SketchActivity::class.java.name, next!!.component!!.className)
        assertEquals("imageTypeResource", next!!.getStringExtra("imageType"))
        // image must carry a resource id, which is never 0.
        assertNotEquals(0, next!!.getIntExtra("image", 0))
    }

    @Test
    fun aPushMessagePostsANotification() {
        // The bundle's title and body keys become the notification's content.
        val message = RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New pictures")
            putString("gcm.n.body", "Come and trace them")
        })
        // setupService creates the service, and the message is passed straight to
        // onMessageReceived.
        Robolectric.setupService(FCMIntentService::class.java).onMessageReceived(message)
        val posted = notifications.single()
        assertEquals("New pictures", shadowOf(posted).contentTitle)
        // Tapping the notification must open the splash screen.
        assertEquals(SplashActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
    }
}
