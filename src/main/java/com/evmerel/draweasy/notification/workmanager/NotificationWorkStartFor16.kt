/*
 * Registers NotificationWorkManagerFor16 as a unique periodic job. The job runs every 24 hours
 * whenever a network connection is available. Both its unique name and its tag are the worker's
 * fully qualified class name. Under ExistingPeriodicWorkPolicy.KEEP, running this starter again
 * leaves an existing schedule and its timing untouched.
 */
package com.evmerel.draweasy.notification.workmanager

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit

class NotificationWorkStartFor16(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    override fun doWork(): Result {

        val constraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        // Twenty-four hours is far above WorkManager's 15-minute minimum for periodic work, so the
        // interval is used as given.
        val workStartRequest = PeriodicWorkRequest.Builder(
            NotificationWorkManagerFor16::class.java,
            repeatInterval = 24,
            TimeUnit.HOURS
        ).addTag(NotificationWorkManagerFor16::class.java.name).setConstraints(constraints).build()
        WorkManager
            .getInstance(applicationContext)
            .enqueueUniquePeriodicWork(
                NotificationWorkManagerFor16::class.java.name,
                ExistingPeriodicWorkPolicy.KEEP, workStartRequest
            )

        return Result.success()
    }
}
