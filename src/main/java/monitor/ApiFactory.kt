package monitor

/**
 * The host the monitor's reports go to; the app sets it from its host settings at start.
 */
object ApiFactory {
    @Volatile
    var monitorHost: String? = null
        private set

    @JvmStatic
    fun setMonitorHost(host: String) {
        monitorHost = host
    }
}
