/*
 * Two-level store of SparkAppModel values keyed by string, with a ten-entry LruCache over the Keva
 * repository "spark_apps" that holds Gson JSON. Reads try memory first, and writes and removals
 * update both levels.
 */
package sparkapp.cache

import android.util.LruCache
import com.bytedance.keva.Keva
import com.google.gson.Gson
import spark.model.SparkAppModel

class SparkAppStorage : Iterable<Pair<String, SparkAppModel>> {
    private val keva = Keva.getRepo("spark_apps")
    private val gson = Gson()
    private val memoryCache = LruCache<String, SparkAppModel>(10)

    // Stored JSON that fails to parse yields null.
    private fun readFromStorage(sparkAppKey: String): SparkAppModel? {
        return keva.getString(sparkAppKey, "")?.runCatching {
            gson.fromJson(this, SparkAppModel::class.java)
        }?.getOrNull()
    }

    fun getSparkApp(
        sparkAppKey: String
    ): SparkAppModel? {
        val cache = memoryCache.get(sparkAppKey)
        if (cache != null) {
            return cache
        }
        // Only successful reads are cached, because LruCache rejects null values. A missing key is
        // therefore read from Keva again on every call.
        val storage = readFromStorage(sparkAppKey)
        storage?.let {
            memoryCache.put(sparkAppKey, storage)
        }
        return storage
    }

    fun getAllKeys(): Set<String> {
        return keva.allKey
    }

    fun put(sparkAppKey: String, sparkAppModel: SparkAppModel) {
        memoryCache.put(sparkAppKey, sparkAppModel)
        keva.storeString(sparkAppKey, gson.toJson(sparkAppModel))
    }

    fun remove(sparkAppKey: String) {
        memoryCache.remove(sparkAppKey)
        keva.erase(sparkAppKey)
    }

    override fun iterator(): Iterator<Pair<String, SparkAppModel>> {
        // Keys come from Keva, so entries evicted from memory still appear. All values are parsed
        // up front into a list, and keys whose JSON fails to parse are skipped.
        val keys: Set<String> = keva.allKey
        return keys.mapNotNull { key -> readFromStorage(key)?.let { key to it } }
            .iterator()
    }
}
