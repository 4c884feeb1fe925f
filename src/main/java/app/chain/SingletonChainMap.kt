package app.chain

import app.btm.util.PrefsStore
import org.json.JSONObject

/**
 * The chains of singleton pages (one btm each, mapped to the btm they were opened from), kept
 * across a process restart: saved with the recovery cache and read back, once, when it recovers.
 */
object SingletonChainMap {

    private const val KEY = "singleton_chain_map"

    private val chains = LinkedHashMap<String, String>()

    @Synchronized
    fun save(prefs: PrefsStore?) {
        prefs?.putValueAsync(KEY, JSONObject(chains as Map<*, *>).toString())
    }

    /** Restores the saved chains (the saved value is cleared) and answers how many there are. */
    @Synchronized
    fun size(prefs: PrefsStore?): Int {
        val saved = prefs?.getValue(KEY, "")
        if (!saved.isNullOrEmpty()) {
            runCatching {
                val json = JSONObject(saved)
                json.keys().forEach { chains[it] = json.optString(it) }
            }
            prefs.putValueAsync(KEY, "")
        }
        return chains.size
    }
}
