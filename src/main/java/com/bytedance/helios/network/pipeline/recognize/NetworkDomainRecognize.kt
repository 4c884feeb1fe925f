/*
 * Labels a domain by testing it against an ordered list of configured rules through the rule
 * engine, and keeps positive results in an LRU cache guarded by a read-write lock. Until init
 * supplies a config, the default DomainRecognizeConfig is used. init replaces the rules and
 * resizes the cache but does not clear entries cached under earlier rules. isCdn separately
 * decides whether a request is a CDN request, first by path substring and then by domain suffix,
 * and caches the per-domain answer in a concurrent map.
 */
package com.bytedance.helios.network.pipeline.recognize

import android.util.LruCache
import androidx.annotation.Keep
import com.bytedance.helios.network.NetworkComponent
import com.bytedance.pns.engine.RuleEngineService
import app.config5.DomainRecognizeConfig
import app.config4.NetworkConfig
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock
import kotlin.concurrent.write

@Keep
object NetworkDomainRecognize {
    const val TT_1ST = "tt_1st"
    const val BD_1ST = "bd_1st"
    const val BD_3RD = "bd_3rd"

    private var domainConfigs = DomainRecognizeConfig()
    /**
     * Starts at the capacity of the default config; init may resize it later.
     */
    private var lruCache = LruCache<String, String>(domainConfigs.cacheSize)
    /**
     * Lookups take the read lock; puts and resizes take the write lock.
     */
    private var rwLock = ReentrantReadWriteLock()

    @JvmStatic
    fun domainIdentityRecognize(domain: String): String? {
        var cacheRet: String? = null
        val cacheLock = rwLock.readLock()
        cacheLock.withLock {
            cacheRet = lruCache.get(domain)
        }
        if (cacheRet != null) {
            return cacheRet
        }
        // First matching rule wins; an undecidable rule aborts recognition
        for (rule in domainConfigs.list) {
            val inResult = RuleEngineService.isInNameList(domain, rule.key)
            if (inResult != null) {
                if (inResult) {
                    // A matching rule with a null value ends recognition with null and caches
                    // nothing.
                    val result = rule.value ?: return null
                    rwLock.write {
                        lruCache.put(domain, result)
                    }
                    return result
                }
                continue
            }
            return null
        }
        // The default value is returned when no rule matches, and it is never cached.
        return domainConfigs.defaultValue
    }

    fun init(config: DomainRecognizeConfig?) {
        if (config != null) {
            domainConfigs = config
            rwLock.write {
                // Resizing to a smaller capacity evicts the eldest entries, so cached labels can
                // be lost.
                if (lruCache.maxSize() != config.cacheSize) {
                    lruCache.resize(config.cacheSize)
                }
            }
        }
    }

    /**
     * Holds a true/false CDN answer per domain; path matches are never stored here.
     */
    private val cdnDomainCache = ConcurrentHashMap<String, Boolean>()

    fun isCdn(domain: String, path: String): Boolean {
        // Settings are read on every call, and a fresh NetworkConfig is used when none is
        // available.
        val config = NetworkComponent.settings?.networkConfig ?: NetworkConfig()
        for (cdnPath in config.cdnPathList) {
            // The path check runs before the cache. With a cdnPath of "/obj/", a path "/obj/a.png"
            // returns true even for a domain cached as false.
            if (path.contains(cdnPath)) {
                return true
            }
        }

        // A cached domain skips suffix matching, so later changes to cdnDomainList do not affect
        // it.
        if (cdnDomainCache.containsKey(domain)) {
            return cdnDomainCache[domain] ?: false
        } else {
            for (cdnDomain in config.cdnDomainList) {
                // The match is on the suffix only. For example, with the entry "cdn.net", both
                // "img.cdn.net" and "xcdn.net" match.
                if (domain.endsWith(cdnDomain)) {
                    cdnDomainCache[domain] = true
                    return true
                }
            }
        }
        // A non-match is cached as false, so the suffix scan runs at most once per domain.
        cdnDomainCache[domain] = false
        return false
    }
}
