package assem.viewmodel

/**
 * Marks that a scheduling pass has started and not been flushed yet; subscribers flush it before
 * they subscribe.
 */
object SchedulerStub {
    @Volatile
    private var pending = false

    fun startTask() {
        pending = true
    }

    fun isPending(): Boolean = pending

    fun flush() {
        pending = false
    }
}
