/*
 * Registers NotificationWorkManagerFor21 as a unique periodic job. The job repeats every 24 hours
 * and needs a network connection. The fully qualified class name serves as both the unique-work
 * name and the tag. Because ExistingPeriodicWorkPolicy.KEEP is used, repeated runs of this starter
 * do not reset an existing schedule.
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

class NotificationWorkStartFor21(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    override fun doWork(): Result {

        val constraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        // The interval of 24 hours is well above WorkManager's 15-minute floor for periodic
        // requests, so it is not clamped.
        val workStartRequest = PeriodicWorkRequest.Builder(
            NotificationWorkManagerFor21::class.java,
            repeatInterval = 24,
            TimeUnit.HOURS
        ).addTag(NotificationWorkManagerFor21::class.java.name).setConstraints(constraints).build()
        WorkManager
            .getInstance(applicationContext)
            .enqueueUniquePeriodicWork(
                NotificationWorkManagerFor21::class.java.name,
                ExistingPeriodicWorkPolicy.KEEP, workStartRequest
            )

        return Result.success()
    }
}
