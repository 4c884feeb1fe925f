/*
 * Removes unwanted keys from the entrance_info entry of a BTM event's extJson, following remote
 * offline settings, and then reports which keys it removed. filterEntranceInfo edits the model's
 * extJson in place and writes entrance_info back in its original form, either a JSONObject or a
 * JSON string. Reporting waits three seconds on the main handler, then an IO task logs a
 * btm_filter_entrance_info event.
 */
package btm.events

import app.settings.BtmSettings
import btm.model.BtmModel
import btm.model.EventModelV3
import btm.util.Dispatcher
import btm.util.MainHandler
import com.bytedance.android.btm.impl.BtmServiceImpl
import org.json.JSONObject

object EntranceInfoFilter {

    private fun reportFilteredKeysAsync(eventName: String?, filteredKeys: List<String>) {
        Dispatcher.executor.submitIOTask({
            logFilteredKeys(eventName, filteredKeys)
        })
    }

    private fun logFilteredKeys(eventName: String?, filteredKeys: List<String>) {
        val extJson = JSONObject().apply {
            put("event", eventName ?: "")
            put("filtered_keys", filteredKeys)
        }
        BtmServiceImpl.INSTANCE.appLogExp.log(EventModelV3("btm_filter_entrance_info", extJson))
    }

    // 匹配整数或小数形式的 key
    private val numberPattern = Regex("-?\\d+(\\.\\d+)?")

    fun filterEntranceInfo(model: BtmModel) {
        val config = BtmSettings.settings.pageShowDefaultSend.offlineConfig

        // 检查总开关
        if (!config.offlineSwitch) return

        // 检查白名单
        config.offlineFeatureAllowConfig.forEach { feature ->
            if (model.extJson?.optString(feature.key) != feature.value) return
        }

        // 检查 extJson 是否存在
        val extJson = model.extJson
        if (extJson == null || !extJson.has("entrance_info")) return

        // 检查是否需要处理
        if (config.offlineKeysAllowKeys.isEmpty() &&
            config.offlineKeysBlockKeys.isEmpty() &&
            !config.offlineIntSwitch
        ) {
            return
        }

        // The Boolean records whether entrance_info was an object, so the result can be written
        // back in the same shape; an unparsable string or any other type stops filtering.
        val entranceInfo = extJson.opt("entrance_info")?.let { value ->
            when (value) {
                is JSONObject -> value to true
                is String -> try {
                    JSONObject(value) to false
                } catch (e: Exception) {
                    null
                }

                else -> null
            }
        } ?: return

        val filteredObject = JSONObject()
        val filteredKeys = mutableListOf<String>()

        val enableNumberKeyCheck = config.offlineIntSwitch
        val blockKeys = config.offlineKeysBlockKeys
        val allowKeys = config.offlineKeysAllowKeys

        // The allow list takes priority over the block list. With allow ["a", "1"], the number
        // check on and keys a, 1 and c, only a is kept, while 1 and c are filtered.
        if (allowKeys.isNotEmpty()) {
            entranceInfo.first.keys().forEach { key ->
                if (key in allowKeys && (!enableNumberKeyCheck || !numberPattern.matches(key))) {
                    filteredObject.put(key, entranceInfo.first.opt(key))
                } else {
                    filteredKeys.add(key)
                }
            }
        } else if (blockKeys.isNotEmpty() || enableNumberKeyCheck) {
            entranceInfo.first.keys().forEach { key ->
                if (key !in blockKeys && (!enableNumberKeyCheck || !numberPattern.matches(key))) {
                    filteredObject.put(key, entranceInfo.first.opt(key))
                } else {
                    filteredKeys.add(key)
                }
            }
        }

        // 更新 extJson
        if (entranceInfo.second) {
            extJson.put("entrance_info", filteredObject)
        } else {
            extJson.put("entrance_info", filteredObject.toString())
        }

        val eventName = model.eventName
        // filteredKeys is reported even when it is empty, so every event that gets this far
        // produces a log entry.
        MainHandler.handler.postDelayed({
            reportFilteredKeysAsync(eventName, filteredKeys)
        }, 3000)
    }
}
