/*
 * Reschedules a single NotificationWorkStart run for the next reminder time. It first cancels any
 * pending run under the shared unique name. It then enqueues a one-time request under that same
 * name, delayed by getMinutesUntilNextReminder minutes and requiring a network connection.
 */
package com.evmerel.draweasy.notification.workmanager

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.util.getMinutesUntilNextReminder
import java.util.concurrent.TimeUnit

class NotificationWorkManager(
    val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {
    override fun doWork(): Result {

        // The cancel must come before the enqueue. Under ExistingWorkPolicy.KEEP, a request still
        // pending under this name would otherwise keep its old delay, and the new request would be
        // discarded.
        WorkManager
            .getInstance(applicationContext)
            .cancelUniqueWork(NotificationWorkStart::class.java.simpleName)
        val minutesUntilNextReminder = getMinutesUntilNextReminder()
        val constraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val oneTimeWorkRequest =
            OneTimeWorkRequest.Builder(NotificationWorkStart::class.java)
                .setInitialDelay(minutesUntilNextReminder, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .build()
        WorkManager
            .getInstance(applicationContext)
            .enqueueUniqueWork(
                NotificationWorkStart::class.java.simpleName,
                ExistingWorkPolicy.KEEP, oneTimeWorkRequest
            )

        return Result.success()
    }

}
