/*
 * Caches string results under UrlKey keys, with a size cap and an expiry time for each entry.
 * entries holds the records, and expiryQueue orders (expiry time, key) pairs by the soonest
 * expiry. Every removal updates both structures. get and update drop expired pairs first, and put
 * does the same once UrlKey.of yields a key.
 */
package net.torradex

import logging.Logger2 as Logger
import java.util.PriorityQueue

/**
 * 按 url 匹配的结果缓存, 带容量上限和过期时间
 */
class UrlCache(private val capacity: Int = 10) {
    /**
     * Pairs are ordered by expiry time only, so the head of the queue is the key that expires
     * soonest.
     */
    private object ExpireComparator : Comparator<Pair<Long, UrlKey>> {
        override fun compare(o1: Pair<Long, UrlKey>, o2: Pair<Long, UrlKey>): Int =
            compareValuesBy(o1, o2) { p -> p.first }
    }

    private val entries = HashMap<UrlKey, CacheRecord>(capacity)

    private val expiryQueue = PriorityQueue<Pair<Long, UrlKey>>(capacity, ExpireComparator)

    /**
     * A pair stored at t=1000 with expire 500 is purged by any call made at t>=1500.
     */
    private fun evictExpired() {
        val currentTime = System.currentTimeMillis()
        while (expiryQueue.isNotEmpty() && expiryQueue.peek().first <= currentTime) {
            entries.remove(expiryQueue.poll().second)
        }
    }

    fun put(url: String, expire: Long, once: Boolean, result: String) {
        val key = UrlKey.of(url) ?: return
        evictExpired()
        // The old pair is cleared first, so a replaced key does not keep a stale earlier expiry.
        if (entries.containsKey(key)) {
            removeEntry(key)
        }
        // When the cache is full, the entry that expires soonest is dropped, not the oldest one
        // inserted.
        if (expiryQueue.size == capacity) {
            entries.remove(expiryQueue.poll().second)
        }
        expiryQueue.add(Pair(System.currentTimeMillis() + expire, key))
        entries[key] = CacheRecord(once, result)
    }

    fun get(url: String?): String? {
        evictExpired()
        val key = UrlKey.of(url) ?: return null
        // Takes the first key, in HashMap iteration order, that matches accepts, which means a
        // linear scan over all the keys.
        val entry = entries.keys.firstOrNull { it.matches(key) } ?: return null
        val record = entries[entry]
        // A once record is returned to a single get and then removed.
        if (record?.once == true) {
            removeEntry(entry)
        }
        return record?.result
    }

    fun removeEntry(entry: UrlKey) {
        entries.remove(entry)
        expiryQueue.removeAll { it.second == entry }
    }

    /**
     * 更新匹配记录的 once 标记, 并为其设置新的失效时间
     */
    fun update(url: String?, once: Boolean, expire: Long): String? {
        evictExpired()
        val key = UrlKey.of(url) ?: return null
        val entry = entries.keys.firstOrNull { it.matches(key) } ?: return null
        val record = entries[entry] ?: return null
        // The old pair is removed before the new time is added, so the entry keeps only one
        // expiry.
        expiryQueue.removeAll { it.second == entry }
        record.once = once
        expiryQueue.add(Pair(System.currentTimeMillis() + expire, entry))
        Logger.log("Update nsr record, url=$url, once=$once, expire=$expire")
        return record.result
    }

    private class CacheRecord(var once: Boolean, val result: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as CacheRecord

            if (once != other.once) return false
            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int = 31 * once.hashCode() + result.hashCode()

        override fun toString(): String = "Record(once=$once, result=$result)"
    }
}
