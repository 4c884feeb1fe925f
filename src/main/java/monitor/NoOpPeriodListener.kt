package monitor

import app.startup.model.BootPoint
/**
 * Listener that ignores every period and the stop.
 */
class NoOpPeriodListener : PeriodListener {
    override fun onPeriod(period: BootPoint) {
        //do nth
    }

    override fun onStop() {
        //do nth
    }
}
