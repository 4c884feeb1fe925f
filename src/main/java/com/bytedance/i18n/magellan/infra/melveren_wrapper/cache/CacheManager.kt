/*
 * Caches network responses either in an in-process map or in a Keva disk repo, chosen per request
 * by the storage policy in its CacheContext. saveCache wraps the data in a Cache stamped with the
 * creation time and the request's key map, then writes it on the serial dispatcher. getCache reads
 * it back, using the handler's generic type so Gson can rebuild it, reports a status, and returns
 * the entry only when the key maps match. A settings flag gates both paths, and clears and memory
 * trims share the same serial dispatcher, so they are ordered with pending writes.
 */
package com.bytedance.i18n.magellan.infra.melveren_wrapper.cache

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.SystemClock
import app.cache.CacheContext
import app.cache.CacheStorage
import app.common.EventReporter as IApiReport
import json.GsonProvider
import json.JsonUtils
import app.registry.ServiceRegistry
import logging.logPlain
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.keva.Keva
import executor.ExecutorDispatchers
import java.lang.reflect.ParameterizedType
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object CacheManager {
    /**
     * Returns true as soon as the clear is queued, before either store is emptied; the work runs
     * in order with pending saves on the serial dispatcher.
     */
    @OptIn(DelicateCoroutinesApi::class)
    fun clearCache(): Boolean {
        GlobalScope.launch(ExecutorDispatchers.serialDispatcher) {
            memoryCache.clear()
            kevaRepo.clear()
        }
        return true
    }

    private val memoryCache = ConcurrentHashMap<String, Cache<*>>()
    private val kevaRepo = Keva.getRepo(
        "tts_network_cache"
    )

    /**
     * Property initializers run in declaration order, so both stores exist before this block. With
     * caching switched off, entries left from an earlier run are wiped the first time the object
     * is touched.
     */
    init {
        if (!CacheSettings.isNetworkCacheEnabled()) {
            clearCache()
        }
        val application = ServiceRegistry.get(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context.applicationContext
        application.registerComponentCallbacks(
            object : ComponentCallbacks2 {
                override fun onConfigurationChanged(newConfig: Configuration) {
                }

                override fun onLowMemory() {
                }

                @OptIn(DelicateCoroutinesApi::class)
                override fun onTrimMemory(level: Int) {
                    logPlain("onTrimMemory", level.toString())
                    GlobalScope.launch(ExecutorDispatchers.serialDispatcher) {
                        // Only the in-memory map is dropped, and only at TRIM_MEMORY_BACKGROUND or
                        // higher; disk entries survive.
                        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
                            memoryCache.clear()
                        }
                    }
                }
            }
        )
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun <R> getCache(context: CacheContext<R>?): Cache<R>? {
        if (!CacheSettings.isNetworkCacheEnabled()) return null

        val config = context?.cacheConfig ?: return null
        val cacheKey = context.cacheEntryKey
        val cacheKeyForShortURL = context.cacheKey
        // The handler's first implemented interface must be parameterized, and its first type
        // argument becomes T in a Cache<T> TypeToken so Gson restores data as that type. A
        // non-generic first interface makes the cast below throw ClassCastException.
        val cacheHandlerType = config.cacheHandler::class.java.genericInterfaces[0]
        val cacheInstanceType = com.google.gson.reflect.TypeToken.getParameterized(
            Cache::class.java,
            (cacheHandlerType as ParameterizedType).actualTypeArguments[0]
        )
        val cache = when (config.storagePolicy) {
            CacheStorage.MEMORY_CACHE -> memoryCache[cacheKey] as? Cache<R>
            CacheStorage.DISK_CACHE -> {
                // Uses the JustDisk variant under the same isRefreshed condition saveCache used,
                // so an entry is read back the way it was stored.
                if (config.isRefreshed()) {
                    JsonUtils.fromJson(GsonProvider.getDefaultGson(), kevaRepo.getStringJustDisk(cacheKey, null), cacheInstanceType.type) as? Cache<R>
                } else {
                    JsonUtils.fromJson(GsonProvider.getDefaultGson(), kevaRepo.getString(cacheKey, null), cacheInstanceType.type) as? Cache<R>
                }
            }
        }
        // An entry whose stored key map differs from the request's is reported as not_found, like
        // a missing one; e.g. stored {lang=en} against requested {lang=fr}.
        val cacheStatus = if (cache == null) {
            "not_found"
        } else if (cache.cacheKey == cacheKeyForShortURL) {
            if (cache.isValid) "valid" else "expired"
        } else {
            "not_found"
        }
        // Reported on every lookup that gets past the enabled and config checks, whether hit or
        // miss.
        ServiceRegistry.get(
            IApiReport::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IApiReport"
        ).report(
            "rd_network_cache", mapOf(
                "url" to context.requestUrl,
                "url_path" to context.requestUri.path.orEmpty(),
                "cost" to (SystemClock.elapsedRealtime() - context.requestStartTime),
                "cache_type" to context.cacheConfig.storagePolicy.toString().lowercase(),
                "cache_status" to cacheStatus
            )
        )
        // An expired entry with matching keys is still returned, so freshness is left to the
        // caller through isValid.
        return if (cache != null && cache.cacheKey.size == cacheKeyForShortURL.size && cache.cacheKey == cacheKeyForShortURL) {
            return cache
        } else {
            null
        }
    }

    fun <R> saveCache(context: CacheContext<in R>, data: R) {
        val config = context.cacheConfig
        val cacheKey = context.cacheEntryKey
        // Nothing is stored when caching is off, when the handler rejects the data, or when the
        // entry key is empty.
        if (!CacheSettings.isNetworkCacheEnabled()) {
            return
        }
        if (!config.cacheHandler.isCacheable(data)) {
            return
        }
        if (cacheKey.isEmpty()) {
            return
        }

        @OptIn(DelicateCoroutinesApi::class)
        GlobalScope.launch(ExecutorDispatchers.serialDispatcher) {
            val cacheInfo = CacheInfo(
                createAt = System.currentTimeMillis(),
                cacheType = config.storagePolicy,
                cacheDuration = config.cacheDuration
            )
            val cache = Cache(
                data = data,
                cacheInfo = cacheInfo,
                cacheKey = context.cacheKey
            )
            logPlain(
                "network_cache",
                "save cache entry:${cacheKey} key:${context.cacheKey} $cacheInfo"
            )
            when (config.storagePolicy) {
                CacheStorage.MEMORY_CACHE -> memoryCache[cacheKey] = cache
                CacheStorage.DISK_CACHE -> {
                    if (config.isRefreshed()) {
                        kevaRepo.storeStringJustDisk(
                            cacheKey,
                            GsonProvider.getDefaultGson().toJson(cache)
                        )
                    } else {
                        kevaRepo.storeString(
                            cacheKey,
                            GsonProvider.getDefaultGson().toJson(cache)
                        )
                    }
                }
            }
        }
    }
}
