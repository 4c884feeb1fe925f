/*
 * A constant true switch that lets reportFpsData send the fps event.
 */
package fps.monitor2

object FpsReportSwitch {
    @JvmStatic
    val isEnabled: Boolean = true
}
