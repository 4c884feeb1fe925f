package allowlist

import com.bytedance.helios.network.api.service.ReplaceConfig
import com.google.gson.JsonElement

/**
 * What a modify rule does to one part of a request (query, header, cookie, scheme, domain, path):
 * the entries it adds, the ones it replaces and the keys it removes.
 */
class SentEventRepository {
    private val addMap = LinkedHashMap<String, String>()

    @JvmField
    val replaceMap = LinkedHashMap<String, ReplaceConfig>()
    private val removeList = ArrayList<String>()

    fun getAddMap(): Map<String, String> = addMap

    fun getReplaceMap(): Map<String, ReplaceConfig> = replaceMap

    fun getRemoveList(): List<String> = removeList

    /** Takes in the other rule's changes; its entries win over this one's for the same key. */
    fun mergeFrom(other: SentEventRepository?) {
        other ?: return
        addMap.putAll(other.addMap)
        replaceMap.putAll(other.replaceMap)
        other.removeList.forEach { if (it !in removeList) removeList.add(it) }
    }

    companion object {
        /** Reads {"add": {key: value}, "replace": {key: value}, "remove": [key]}; null when the part is absent. */
        fun parse(jsonElement: JsonElement?): SentEventRepository? {
            if (jsonElement == null || !jsonElement.isJsonObject) return null
            val json = jsonElement.asJsonObject
            return SentEventRepository().apply {
                json.getAsJsonObject("add")?.entrySet()?.forEach { addMap[it.key] = it.value.asString }
                json.getAsJsonObject("replace")?.entrySet()?.forEach { replaceMap[it.key] = ReplaceConfig(it.value.asString) }
                json.getAsJsonArray("remove")?.forEach { removeList.add(it.asString) }
            }
        }
    }
}
