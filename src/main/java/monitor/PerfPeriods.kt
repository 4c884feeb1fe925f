package monitor

/** Runs the block as the named launch period: phase 0 marks its start, phase 1 its end. */
inline fun <T> PerfMonitor.withPeriod(period: String, block: () -> T): T {
    recordPeriod(period, 0)
    try {
        return block()
    } finally {
        recordPeriod(period, 1)
    }
}
