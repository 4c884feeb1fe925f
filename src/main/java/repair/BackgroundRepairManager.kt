package repair

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap

/**
 * The background repair of the user message chain (ServiceHub's networkClient). A scheduled
 * repair runs once its interval has passed: it moves that schedule's repair sequence on and pulls
 * (reason 8) its inbox, or each of the client's inboxes for the schedule without an inbox. A new
 * schedule replaces the one pending for the same inbox; the pull's response schedules the next.
 */
class BackgroundRepairManager(
    private val inboxTypes: () -> IntArray,
    private val pull: (inbox: Int) -> Unit,
    private val handler: Handler = Handler(Looper.getMainLooper())
) : RepairConfig {

    private val seqs = ConcurrentHashMap<Int, Long>()

    private val pending = ConcurrentHashMap<Int, Runnable>()

    override fun getRepairSeq(): Long = seqs[ALL_INBOXES] ?: 0L

    override fun getRepairSeq(inbox: Int): Long = seqs[inbox] ?: 0L

    override fun scheduleRepair(intervalMs: Long) = schedule(ALL_INBOXES, intervalMs)

    override fun scheduleRepair(intervalMs: Long, inbox: Int) = schedule(inbox, intervalMs)

    override fun cancelRepair() = cancel(ALL_INBOXES)

    override fun cancelRepair(inbox: Int) = cancel(inbox)

    private fun schedule(key: Int, intervalMs: Long) {
        val repair = object : Runnable {
            override fun run() {
                pending.remove(key, this)
                seqs.merge(key, 1L, Long::plus)
                if (key == ALL_INBOXES) inboxTypes().forEach(pull) else pull(key)
            }
        }
        pending.put(key, repair)?.let(handler::removeCallbacks)
        handler.postDelayed(repair, intervalMs)
    }

    private fun cancel(key: Int) {
        pending.remove(key)?.let(handler::removeCallbacks)
    }

    private companion object {
        /** The key of the schedule that repairs every inbox. */
        const val ALL_INBOXES = Int.MIN_VALUE
    }
}
