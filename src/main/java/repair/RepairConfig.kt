package repair

/**
 * The background repair of the user message chain (ImContext.networkClient): a repair pull
 * (reason 8) is scheduled after the interval the last one's response asked for, and each carries
 * the repair sequence. Without an inbox the calls act on the one schedule for all inboxes.
 */
interface RepairConfig {
    fun getRepairSeq(): Long

    fun getRepairSeq(inbox: Int): Long

    fun scheduleRepair(intervalMs: Long)

    fun scheduleRepair(intervalMs: Long, inbox: Int)

    fun cancelRepair()

    fun cancelRepair(inbox: Int)
}
