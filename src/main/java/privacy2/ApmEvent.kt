package privacy2

/**
 * One APM event of the privacy monitor: its service name and the category, metric and extra
 * fields it carries, filled by the reporters and sent through [ApmReporter]. The factories make
 * events of the monitor's own performance service, one cost metric each.
 */
class ApmEvent(val serviceName: String) : Event {

    val categories: MutableMap<String, Any?> = LinkedHashMap()
    val metric: MutableMap<String, Any?> = LinkedHashMap()
    val logExtra: MutableMap<String, Any?> = LinkedHashMap()

    /** Whether the caller already sampled this event in. */
    var sampled: Boolean = false
        private set

    override val tag: String
        get() = serviceName

    fun putCategory(key: String, value: Any?) {
        categories[key] = value
    }

    fun putExtra(key: String, value: Any?) {
        logExtra[key] = value
    }

    fun addMetric(key: String, value: Number) {
        metric[key] = value
    }

    fun setSampled(sampled: Boolean) {
        this.sampled = sampled
    }

    companion object {
        private const val PERF_SERVICE = "pns_performance"

        fun create(): ApmEvent = ApmEvent(PERF_SERVICE)

        /** A performance event with the one metric [label]: [cost]. */
        fun create(label: String, cost: Number): ApmEvent = create().apply { addMetric(label, cost) }

        /** A method's run time in milliseconds. */
        fun createForPerf(methodName: String, costMillis: Long): ApmEvent = create(methodName, costMillis)

        /** A method's run time in microseconds, with the caller's categories. */
        fun createForPerfUs(methodName: String, costMicros: Float, categories: Map<String, Any>? = null): ApmEvent =
            create(methodName, costMicros).apply { categories?.forEach { (key, value) -> putCategory(key, value) } }
    }
}
