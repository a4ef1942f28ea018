/*
 * Checks the daily reminder delays by moving the default time zone so the local clock reads a
 * chosen hour plus thirty minutes. It then reads either the initial delay WorkManager stored for
 * each tagged request or the value of getMinutesUntilNextReminder.
 */
package app.util

import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.SimpleTimeZone
import java.util.TimeZone
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class ReminderScheduleTest {
    private val savedZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(savedZone)

    /** Moves the default time zone so that the local clock now reads hour:30. */
    private fun localClockAt(hour: Int) {
        val utcMinutes = System.currentTimeMillis() / 60_000 % (24 * 60)
        // Example: at 10:00 UTC, hour 17 gives 1050 − 600 = 450, a zone of +7:30. The double
        // modulo keeps the result in 0..1439, and values above 720 become negative. So hour 22 at
        // 00:00 UTC gives −90 rather than +1350.
        var offset = ((hour * 60 + 30 - utcMinutes) % 1440 + 1440) % 1440
        if (offset > 720) offset -= 1440
        TimeZone.setDefault(SimpleTimeZone((offset * 60_000).toInt(), "test"))
    }

    /**
     * A one-minute margin absorbs the seconds that localClockAt drops and a minute that ticks over
     * during the test.
     */
    private fun assertMinutes(expected: Long, actual: Long) =
        assertEquals("minutes", expected.toDouble(), actual.toDouble(), 1.0)

    @Test
    fun remindersAreQueuedForTheNext16And21OClock() {
        localClockAt(17)
        val context = RuntimeEnvironment.getApplication()
        scheduleNotifications(context)
        val specs = WorkManagerImpl.getInstance(context).workDatabase.workSpecDao()
        fun delayMinutes(tag: String): Long {
            val id = WorkManager.getInstance(context).getWorkInfosByTag(tag).get().single().id.toString()
            // Room keeps its queries off the main thread.
            return Executors.newSingleThreadExecutor().submit<Long> { specs.getWorkSpec(id)!!.initialDelay }.get() / 60_000
        }
        // 16:00 has passed at 17:30, so it is tomorrow's; 21:00 is still ahead today.
        assertMinutes(22 * 60 + 30, delayMinutes("notification_4"))
        assertMinutes(3 * 60 + 30, delayMinutes("notification_9"))
    }

    @Test
    fun afterBothDailyRemindersTheNextIsTomorrowMorning() {
        localClockAt(22)
        // 630 minutes after 22:30 is 09:00 the next day, and 630 minutes after 10:30 is 21:00.
        assertMinutes(10 * 60 + 30, getMinutesUntilNextReminder())
        localClockAt(10)
        assertMinutes(10 * 60 + 30, getMinutesUntilNextReminder())
    }
}
