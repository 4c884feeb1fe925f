/*
 * Handles tracking parameters that carry a non-empty btm value. It stamps them with an enter time
 * and, for event names mapped in a settings config but not in a fixed list, re-sends them under
 * the mapped name. The same params object is always returned, mutated in place.
 */
package app.tracking

import app.diagnostics.Ensure
import settings.SettingsManager2
import com.bytedance.i18n.magellan.infra.event_sender.setting.BtmEventMapConfig
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject

object BtmEventSender {
    private var btmEvents = listOf("page_show", "button_click", "submit_result", "result_fault")

    private fun hasBtmParam(params: JSONObject): Boolean = !params.optString("btm", "").isNullOrEmpty()

    fun sendBtmEvent(name: String, params: JSONObject?): JSONObject? {
        try {
            val currentTimeMillis = System.currentTimeMillis()
            if (params != null && hasBtmParam(params)) {
                // btm_page_show keeps whatever enter_time it already has; every other name gets
                // the current wall-clock millis.
                if (name != "btm_page_show") {
                    params.put("enter_time", currentTimeMillis)
                }
                val btmEventMapConfig = SettingsManager2.obtain(BtmEventMapConfig::class.java).getBtmEventMapConfig()
                // Names in btmEvents are never remapped, so page_show is skipped even if the
                // config maps it.
                if (!btmEvents.contains(name) && btmEventMapConfig.containsKey(name)) {
                    btmEventMapConfig[name]?.let { AppLogNewUtils.onEventV3(it, params) }
                }
            }
        } catch (e: Exception) {
            // Failures from the settings lookup or the send are reported, not rethrown, so params
            // is still returned.
            Ensure.reportThrowable(e)
        }

        return params
    }
}
