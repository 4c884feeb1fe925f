/*
 * Callbacks for each boot point reached and for when tracking stops.
 */
package monitor

import app.startup.model.BootPoint
interface PeriodListener {
    fun onPeriod(period: BootPoint)
    fun onStop()
}
