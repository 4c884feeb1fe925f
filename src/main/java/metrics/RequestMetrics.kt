package metrics

/**
 * The timing of one IM request under [name]: when it started, when the network answered and when
 * it finished, on the clock the caller passes (elapsedRealtime), and whether it succeeded.
 */
class RequestMetrics(val name: String) {
    private var startTime = 0L
    private var networkEndTime = 0L
    private var endTime = 0L
    private var success = false

    fun start(time: Long) {
        startTime = time
    }

    fun markNetworkEnd(time: Long) {
        networkEndTime = time
    }

    fun finish(time: Long) {
        endTime = time
    }

    fun setSuccess(success: Boolean) {
        this.success = success
    }

    /** The costs so far; a step not reached yet costs 0. */
    fun toSnapshot(): Snapshot = Snapshot(
        name,
        if (networkEndTime > 0L) networkEndTime - startTime else 0L,
        if (endTime > 0L) endTime - startTime else 0L,
        success
    )

    data class Snapshot(val name: String, val networkCost: Long, val totalCost: Long, val isSuccess: Boolean)
}
