package assem.event

/** Whether the Assem framework times its steps; off unless turned on. */
object TraceConfig {
    @Volatile
    var enabled: Boolean = false

    fun isEnabled(): Boolean = enabled
}
