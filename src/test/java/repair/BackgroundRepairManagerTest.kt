/*
 * A BackgroundRepairManager is built over inboxes 0 and 3, and its pull callback records each
 * pulled inbox with the repair sequence read at that moment. The main looper's clock is advanced
 * to check when pulls happen, what a reschedule replaces, and that cancels stop a pull.
 */
package repair

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The background repair: a scheduled repair pulls once its interval has passed, with its sequence moved on. */
@RunWith(RobolectricTestRunner::class)
class BackgroundRepairManagerTest {

    private val pulls = mutableListOf<Pair<Int, Long>>()

    private lateinit var manager: BackgroundRepairManager

    /**
     * Advances the main looper's clock by ms and runs whatever falls due in that time.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Inbox 3 reads its own sequence, and any other inbox reads the sequence of the repair without
     * an inbox.
     */
    private fun newManager() = BackgroundRepairManager({ intArrayOf(0, 3) }, { inbox ->
        pulls += inbox to if (inbox == 3) manager.getRepairSeq(inbox) else manager.getRepairSeq()
    }).also { manager = it }

    @Test
    fun aRepairPullsItsInboxAfterTheIntervalAndAReScheduleReplacesIt() {
        newManager()
        manager.scheduleRepair(5_000, 3)
        idle(4_000)
        // Four seconds in, a three-second reschedule replaces the five-second repair, so the pull
        // is due at seven seconds rather than five.
        manager.scheduleRepair(3_000, 3)
        idle(2_000)
        assertEquals(emptyList<Pair<Int, Long>>(), pulls)
        idle(1_000)
        // The one pull arrives at seven seconds with inbox 3's sequence moved on to 1. The
        // sequence without an inbox stays 0.
        assertEquals(listOf(3 to 1L), pulls)
        idle(10_000)
        assertEquals(listOf(3 to 1L), pulls)
        assertEquals(0L, manager.getRepairSeq())
    }

    @Test
    fun theRepairWithoutAnInboxPullsEachInboxAndACancelledOneNever() {
        newManager()
        manager.scheduleRepair(1_000, 3)
        manager.cancelRepair(3)
        manager.scheduleRepair(1_000)
        idle(1_000)
        // The repair without an inbox pulls inbox 0 and then inbox 3. Inbox 0 reads the moved-on
        // sequence 1, and inbox 3 reads its own sequence 0, since its repair was cancelled.
        assertEquals(listOf(0 to 1L, 3 to 0L), pulls)
        manager.scheduleRepair(1_000)
        manager.cancelRepair()
        idle(5_000)
        // A repair cancelled before it is due adds no pull.
        assertEquals(2, pulls.size)
    }
}
