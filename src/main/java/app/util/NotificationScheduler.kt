/*
 * Works out how many minutes remain until the next 16:00 and the next 21:00 local time and
 * enqueues one-time WorkManager requests delayed by those amounts, each tagged by its hour. A
 * target time that has already passed today is moved to the same time tomorrow. Each
 * scheduleNotifications call enqueues a new pair of requests, not unique work.
 * getMinutesUntilNextReminder separately picks whichever of 9:00 and 21:00 comes next.
 */
package app.util

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.evmerel.draweasy.notification.workmanager.NotificationWorkStartFor16
import com.evmerel.draweasy.notification.workmanager.NotificationWorkStartFor21

import java.util.Calendar
import java.util.concurrent.TimeUnit

private fun getMinutesUntilAfternoon(): Long {
    val now = Calendar.getInstance()
    val reminderTime = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 16)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    // At 17:30 today's 16:00 has passed, so the target moves to tomorrow's 16:00, giving 22.5 h or
    // 1350 minutes; at exactly 16:00:00.000 after() is false and the delay is 0.
    val delayMillis = if (now.after(reminderTime)) {

        reminderTime.add(Calendar.DAY_OF_YEAR, 1)
        reminderTime.timeInMillis - now.timeInMillis
    } else {

        reminderTime.timeInMillis - now.timeInMillis
    }
    // toMinutes truncates, so 30 seconds short of the target gives 0 and the work runs at once.
    return TimeUnit.MILLISECONDS.toMinutes(delayMillis)
}

private fun getMinutesUntilEvening(): Long {
    val now = Calendar.getInstance()
    val reminderTime = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 21)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    val delayMillis = if (now.after(reminderTime)) {
        reminderTime.add(Calendar.DAY_OF_YEAR, 1)
        reminderTime.timeInMillis - now.timeInMillis
    } else {
        reminderTime.timeInMillis - now.timeInMillis
    }
    return TimeUnit.MILLISECONDS.toMinutes(delayMillis)
}

fun getMinutesUntilNextReminder(): Long {
    val now = Calendar.getInstance()
    // Only hour, minute and second are set, so both targets keep the current millisecond, as now
    // does.
    val morningReminder = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 9) // 9 AM
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
    }
    val eveningReminder = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 21) // 9 PM
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
    }

    // At 14:00 the morning gap is negative and filtered out, leaving 7 h (420 minutes) to 21:00;
    // at 22:00 both gaps are negative, so the elvis branch takes tomorrow's 9:00, 11 h or 660
    // minutes.
    val delayMillis = listOf(morningReminder, eveningReminder)
        .map { it.time.time - now.time.time }
        .filter { it > 0 }
        .minOrNull()
        ?: morningReminder.apply { add(Calendar.DAY_OF_YEAR, 1) }
            .time.time - now.time.time

    return TimeUnit.MILLISECONDS.toMinutes(delayMillis)
}


fun scheduleNotifications(context: Context) {
    val delay16 = getMinutesUntilAfternoon()
    // The tags give the afternoon and evening requests separate names for WorkManager to find them
    // by.
    val request16 = OneTimeWorkRequest.Builder(NotificationWorkStartFor16::class.java)
        .setInitialDelay(delay16, TimeUnit.MINUTES)
        .addTag("notification_4")
        .build()
    WorkManager.getInstance(context).enqueue(request16)

    val delay21 = getMinutesUntilEvening()
    val request21 = OneTimeWorkRequest.Builder(NotificationWorkStartFor21::class.java)
        .setInitialDelay(delay21, TimeUnit.MINUTES)
        .addTag("notification_9")
        .build()
    WorkManager.getInstance(context).enqueue(request21)
}
