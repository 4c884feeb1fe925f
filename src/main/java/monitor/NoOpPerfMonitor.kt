package monitor

/**
 * Monitor that records nothing; getAppStartTime always returns 0.
 */
class NoOpPerfMonitor : PerfMonitor {

    override fun reset() {
        //do nth
    }

    override fun setAppStartTime(appStartTime: Long) {
        //do nth
    }


    override fun recordPeriod(period: String, type: Int) {
        //do nth
    }

    override fun getAppStartTime(): Long {
        return 0L
    }

    override fun addTag(tag: String, value: Boolean) {
        //do nth
    }

    companion object
}
