/*
 * Passes app settings on to the push SDK. collectSettings collects the settings flow, and each
 * value whose appSettings is non-null is handed to updateSettings together with the app context. A
 * failed update is logged, and collection goes on.
 */
package app.push.bdpush

import com.bytedance.common.utility.Logger
import kotlinx.coroutines.flow.FlowCollector
import app.notification.AndroidPushBadgeChannels
import org.json.JSONObject
import pushsdk.PushSdk
import seller.settings.RawSettings
import seller.settings.SettingsFlowProvider

object SettingsUpdater {

    /**
     * 更新推送配置
     */
    private fun updateSettings2(json: JSONObject?) {
        try {
            PushSdk.get().updateSettings(
                AndroidPushBadgeChannels.getAppContextProvider().context,
                json
            )
        } catch (e: Exception) { Logger.e("BDPush", "BDPush set settings Error: $e") }
    }
    private class SettingsCollector: FlowCollector<RawSettings?> {
        override suspend fun emit(value: RawSettings?) {
            // A null value, or a value with null appSettings, is skipped and does not clear
            // earlier settings.
            value?.appSettings?.let { updateSettings2(it) }
        }
    }

    /**
     * Suspends for as long as the flow emits, so the caller's coroutine decides how long
     * collection runs.
     */
    suspend fun collectSettings() {
        SettingsFlowProvider.settingsState.collect(SettingsCollector())
    }
}
