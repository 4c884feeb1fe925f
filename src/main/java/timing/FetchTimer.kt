package timing

import java.util.concurrent.ConcurrentHashMap

/** How long each stage of a fetch took (ms): a stage runs from its start to its stop. */
class FetchTimer {
    private val starts = ConcurrentHashMap<String, Long>()
    private val costs = ConcurrentHashMap<String, Long>()

    fun start(stage: String = TOTAL) = startStageAt(stage, System.currentTimeMillis())

    fun startStageAt(stage: String, time: Long) {
        starts[stage] = time
    }

    /** When the whole fetch began. */
    fun setStartTime(time: Long) = startStageAt(TOTAL, time)

    fun stop(stage: String = TOTAL) {
        starts.remove(stage)?.let { costs[stage] = System.currentTimeMillis() - it }
    }

    /** Ends the fetch: its total and every stage still running stop now. */
    fun close() {
        starts.keys.toList().forEach { stop(it) }
    }

    override fun toString(): String = costs.toString()

    companion object {
        const val TOTAL = "total"
    }
}
