/*
 * Stores per-conversation key/value strings in a database through ConversationKvDao and mirrors
 * them in a size-bounded ConversationCache, with one read-write lock guarding the cache. Reads
 * check the cache first. Off the main thread they fill the cache from the DAO on a miss. Writes
 * and deletes go to the DAO first and change the cache only when the DAO reports success. Cache
 * hits and misses can be sampled and reported as analytics events.
 */
package com.bytedance.im.core.model

import android.os.Looper
import app.chat.cache.ConversationCache
import im.client.ClientContext
import dao.ConversationKvDao
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import startup.metrics.EventLogger

class ConversationKvRepo(
    private val clientContext: ClientContext,
    private val convKvCache: ConversationCache = ConversationCache(
        clientContext.options.recoverConfig.convKvCacheConfig.maxSize
    ),
    private val conversationKvDao: ConversationKvDao = ConversationKvDao(clientContext)
) : ConversationCacheStore {
    /**
     * Reentrant, so the nested write blocks below reacquire a write lock the same thread already
     * holds instead of deadlocking.
     */
    private val lock = ReentrantReadWriteLock()

    /**
     * Reports only when the config flag is on and the sampler accepts the event at the configured
     * rate; hit_cache is 1 or 0, and operation is "read" or "write".
     */
    private fun reportCacheHit(isHit: Boolean, operation: String) {
        if (clientContext.options.recoverConfig.convKvCacheConfig.reportCacheHit) {
            if (clientContext.storage.reportHandler.shouldSample("imsdk_cache_hit", clientContext.options.recoverConfig.convKvCacheConfig.cacheHitSamplingRate)) {
                EventLogger
                    .create(clientContext)
                    .event("imsdk_cache_hit")
                    .param("entity_type", "conv_kv")
                    .param("hit_cache", if (isHit) 1 else 0)
                    .param("operation", operation)
                    .report()
            }
        }
    }

    override fun clearAll() {
        lock.write {
            convKvCache.clear()
        }
    }

    /**
     * Deletes the pair from the DAO and evicts it from the cache only if that succeeds; a null or
     * empty argument returns false untouched.
     */
    override fun hasConversationKey(conversationId: String?, key: String?): Boolean {
        clientContext.taskQueue.info("ConversationKvRepo", "delete, conversationId $conversationId, key $key")
        val success = if (conversationId.isNullOrEmpty() || key.isNullOrEmpty()) {
            false
        } else {
            // The DAO delete and cache eviction share one write hold, so lock-taking readers
            // cannot see a deleted row still cached.
            lock.write {
                val flag = conversationKvDao.delete(
                    conversationId = conversationId,
                    key = key
                )
                if (flag) {
                    lock.write {
                        convKvCache.remove(
                            conversationId = conversationId,
                            key = key
                        )
                    }
                }
                flag
            }
        }
        return success
    }

    override fun getKv(conversationId: String?, key: String?): String? {
        if (conversationId.isNullOrEmpty() || key.isNullOrEmpty()) {
            return null
        } else {
            // 主线程上只尝试加读锁，拿不到就直接读缓存，不阻塞等待
            if (Looper.myLooper() == Looper.getMainLooper()) {
                clientContext.taskQueue.warn("ConversationKvRepo", "too bad, getting kv on main thread")
                return if (lock.readLock().tryLock()) {
                    try {
                        convKvCache.get(conversationId, key)
                    } finally {
                        lock.readLock().unlock()
                    }
                } else {
                    convKvCache.get(conversationId, key)
                }
            } else {
                var isFind = false
                var hit: String? = null
                lock.read {
                    // contains is checked apart from get because a null loaded from the DAO is
                    // cached too, so a cached null still counts as a hit.
                    if (convKvCache.contains(conversationId, key)) {
                        clientContext.taskQueue.info("ConversationKvRepo", "get from cache: conversationId $conversationId, key $key, ${Thread.currentThread().name}")
                        isFind = true
                        hit = convKvCache.get(conversationId, key)
                    }
                }
                // The report and the DAO query run after the read lock is released, so a slow
                // query does not block other threads.
                if (isFind) {
                    reportCacheHit(true, "read")
                    return hit
                } else {
                    reportCacheHit(false, "read")
                    clientContext.taskQueue.info("ConversationKvRepo", "get from db: conversationId $conversationId, key $key, ${Thread.currentThread().name}")
                    // Example: the first off-main call for ("c1", "k") misses, loads the value,
                    // possibly null, and caches it; the next call hits and skips the query.
                    val kv = conversationKvDao.get(conversationId = conversationId, key = key)
                    lock.write {
                        convKvCache.set(
                            conversationId = conversationId,
                            key = key,
                            value = kv
                        )
                    }
                    return kv
                }
            }
        }
    }

    /**
     * Deletes all pairs of the given conversations in the DAO, then in the cache only on success,
     * and returns the DAO result.
     */
    override fun removeConversations(ids: Array<String>?): Boolean {
        clientContext.taskQueue.info("ConversationKvRepo", "deleteConvs, ids $ids")
        var ret = false
        lock.write {
            val success = conversationKvDao.deleteConversations(ids)
            if (success) {
                ret = true
                lock.write {
                    convKvCache.removeConversations(ids)
                }
            }
        }
        return ret
    }

    override fun removeConversation(convId: String?): Boolean {
        clientContext.taskQueue.info("ConversationKvRepo", "deleteConv, convId $convId")
        if (convId.isNullOrEmpty()) {
            return false
        } else {
            return lock.write {
                val ret = conversationKvDao.deleteConversation(convId)
                if (ret) {
                    lock.write {
                        convKvCache.removeConversation(convId)
                    }
                }
                ret
            }
        }
    }

    override fun insertOrUpdate(conversationId: String?, key: String?, value: String?): Boolean {
        if (!conversationId.isNullOrEmpty() && !key.isNullOrEmpty()) {
            val cache = lock.read {
                convKvCache.get(conversationId, key)
            }
            // 内存缓存里的值与 value 相同时跳过更新
            if (cache == value) {
                clientContext.taskQueue.info("ConversationKvRepo", "insertOrUpdate skip when the value has not changed: conversationId $conversationId, key $key, value $value, ${Thread.currentThread().name}")
                reportCacheHit(true, "write")
                return true
            } else {
                reportCacheHit(false, "write")
                // The DAO write runs outside the lock; on failure the cache keeps its previous
                // value.
                val success = conversationKvDao.insertOrUpdate(
                    conversationId = conversationId,
                    key = key,
                    value = value
                )
                if (success) {
                    lock.write {
                        clientContext.taskQueue.info("ConversationKvRepo", "insertOrUpdate success: convId ${conversationId}, key ${key}, value ${value}")
                        convKvCache.set(
                            conversationId = conversationId,
                            key = key,
                            value = value
                        )
                    }
                }
                return success
            }
        } else {
            clientContext.taskQueue.info("ConversationKvRepo", "insertOrUpdate conversationId or key is empty, ${Thread.currentThread().name}")
            return false
        }
    }
}
