/*
 * Process-wide singleton over one SparkAppStorage instance. Every method forwards directly to it,
 * so all callers share one memory cache and one persistent store. Iterating the object goes
 * through that store's iterator.
 */
package sparkapp.cache

import spark.model.SparkAppModel

/**
 * A Singleton cache of spark apps.
 */
object SparkAppCache : Iterable<Pair<String, SparkAppModel>> {
    private val storage = SparkAppStorage()

    fun getSparkApp(sparkAppKey: String): SparkAppModel? {
        return storage.getSparkApp(sparkAppKey)
    }

    fun getAllKeys(): Set<String> {
        return storage.getAllKeys()
    }

    fun put(sparkAppKey: String, sparkAppModel: SparkAppModel) {
        return storage.put(sparkAppKey, sparkAppModel)
    }

    fun remove(sparkAppKey: String) {
        return storage.remove(sparkAppKey)
    }

    override fun iterator(): Iterator<Pair<String, SparkAppModel>> {
        return storage.iterator()
    }
}
