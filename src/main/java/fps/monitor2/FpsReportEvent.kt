/*
 * Wraps the fps event JSON that FpsTracer posts on the event bus.
 */
package fps.monitor2

import org.json.JSONObject

data class FpsReportEvent(val data: JSONObject)
