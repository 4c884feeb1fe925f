package privacy2

/** Told of each privacy event that the monitor records; handlers with a higher priority are told first. */
interface MonitorHandler {
    fun getPriority(): Int

    fun handleMonitorEvent(privacyEvent: PrivacyEvent2)
}
