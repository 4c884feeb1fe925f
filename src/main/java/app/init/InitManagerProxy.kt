/*
 * Forwards each boot period and the stop signal unchanged to the LegoInitManager singleton.
 */
package app.init

import app.startup.model.BootPoint
import monitor.PeriodListener

class InitManagerProxy : PeriodListener {

    private val manager = LegoInitManager

    override fun onPeriod(period: BootPoint) {
        manager.onPeriod(period)
    }

    override fun onStop() {
        manager.onStop()
    }
}
