package app.outreach

import settings.SettingsManager2
import com.bytedance.i18n.magellan.infra.event_sender.setting.OutReachMapConfig
import java.util.Collections
import org.json.JSONObject

object PendingParamsCache {
    // 存储待处理参数的缓存（pageName 或 唯一标识务必要与页面一一对应）-> JSONObject
    // Kept in access order, so each put moves its entry to the end and the last entry is the most
    // recent put.
    private var paramsCache: MutableMap<String, JSONObject> =
        Collections.synchronizedMap(LinkedHashMap<String, JSONObject>(16, 0.75f, true))

    /**根据pageName删除参数*/
    fun removeByPage(pageName: String) {
        val cfg = SettingsManager2.getSettings(OutReachMapConfig::class.java)?.getOutReachMapConfig()
        val trafficSchemaMap = cfg?.findTrafficKeyForPage(pageName)
        if (null != trafficSchemaMap) {
            paramsCache.remove(trafficSchemaMap)
        }
    }

    /**根据schema删除参数*/
    fun removeBySchema(schema: String) {
        val cfg = SettingsManager2.getSettings(OutReachMapConfig::class.java)?.getOutReachMapConfig()
        val trafficSchemaMap = cfg?.matchTrafficSchema(schema)
        if (null != trafficSchemaMap) {
            paramsCache.remove(trafficSchemaMap)
        }
    }

    /**获取最新参数*/
    fun getLatest(): JSONObject? {
        // Checked and read under the map's lock, so a removal in between cannot empty it.
        return synchronized(paramsCache) { if (paramsCache.isNotEmpty()) paramsCache.values.last() else null }
    }

    /**保存参数到map
     * @param schema first 参数
     * @param value second 参数map
     * */
    fun put(schema: String, value: JSONObject) {
        val cfg = SettingsManager2.getSettings(OutReachMapConfig::class.java)?.getOutReachMapConfig()
        // A schema the config does not match is silently dropped.
        val trafficSchemaMap = cfg?.matchTrafficSchema(schema)
        // A later put for the same matched schema replaces the earlier params.
        if (null != trafficSchemaMap) {
            paramsCache[trafficSchemaMap] = value
        }
    }
}
