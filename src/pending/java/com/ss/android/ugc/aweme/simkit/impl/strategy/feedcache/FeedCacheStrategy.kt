/*
 * Filters preload download events into per-aid notifications for feed caching, using a single
 * lazily created instance. The download callback object receives raw events keyed by file key and
 * maps each key back to its aid through aidToKeys. It drops events while the strategy is disabled
 * or when the key, aid or path is empty. Progress and completion are each passed downstream at
 * most once per aid, tracked in progressAids and completedAids, and a completed file is renamed to
 * its aid before downloadListener hears of it. Fluency-score and cache-progress events skip these
 * filters and go to every registered CacheProgressListener.
 */
package com.ss.android.ugc.aweme.simkit.impl.strategy.feedcache

import android.text.TextUtils
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import com.ss.android.ugc.aweme.simkit.SimKitHolder
import com.ss.android.ugc.aweme.video.preload.PreloadDownloadListener
import com.ss.android.ugc.aweme.video.preload.PreloadTask
import com.ss.android.ugc.playerkit.simapicommon.model.VideoModel
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import cache.CacheProgressListener
import logging.Logger2 as Logger
import ab.AbSettings
import preload.PreloadConfig

class FeedCacheStrategy private constructor() {
    /**
     * maxFailures and failureCount together pick the branch in onDownloadError. With a limit of 2,
     * the first two errors raise the count to 1 and then 2, and from the third error on the count
     * stays at 2.
     */
    private val maxFailures = 2
    private var failureCount: Int = 0
    private var startTime = -1L
    private var pendingCount = -1
    private var lastScore = -1

    companion object {
        var sInited: Boolean = false

        /**
         * Synchronized lazy initialisation means concurrent first reads build one instance, and
         * the private constructor leaves createInstance as the only way to make one.
         */
        val feedCacheStrategy: FeedCacheStrategy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            createInstance()
        }

        private fun createInstance(): FeedCacheStrategy {
            return FeedCacheStrategy()
        }

        private fun loadPreloadConfig(): PreloadConfig? {
            // Each link in the chain is null-safe, so a missing holder config or common config
            // gives null rather than throwing.
            return SimKitHolder.getInstance().config?.getCommonConfig()?.getPreloadConfig()
        }
    }

    /**
     * 缓存策略开关
     */
    private var enabled = false

    /**
     * Copy-on-write iteration works on a snapshot, so listeners added or removed during a callback
     * loop do not disturb that loop.
     */
    private var listeners: CopyOnWriteArrayList<CacheProgressListener> = CopyOnWriteArrayList<CacheProgressListener>()
    /**
     * The config is read on first access, and a null result is kept like any other value.
     */
    private val lazyConfig = lazy {
        loadPreloadConfig()
    }
    /**
     * Maps each aid to the file keys that belong to it. findAidByKey searches it in reverse to
     * turn download keys into aids.
     */
    private val aidToKeys = ConcurrentHashMap<String, List<String>>()
    private val aidToModel = ConcurrentHashMap<String, VideoModel>()
    //用于校验 aid 是否重复
    private val completedAids: MutableSet<String> = LinkedHashSet<String>()
    //用于校验 aid 是否重复
    private val progressAids: MutableSet<String> = LinkedHashSet<String>()

    private var downloadListener: PreloadDownloadListener? = null

    /**
     * With the size check switched off any pair passes. With it on, 900 of 1000 bytes fails, so
     * onDownloadDone drops the event without reporting an error and without marking the aid
     * complete, and a later full event can still pass.
     */
    private fun isSizeMatched(totalBytes: Long, downloadedBytes: Long): Boolean {
        return if (!AbSettings.isSizeCheckEnabled()) {
            true
        } else {
            totalBytes == downloadedBytes
        }
    }

    private fun getPreloadItem(): PreloadTask.Item? {
        return null
    }

    // 根据文件 key 查找所属的 aid
    private fun findAidByKey(key: String?): String? {
        // Scans every aid and key and returns the first match. ConcurrentHashMap order is
        // unspecified, so a key listed under two aids may resolve to either. A null key matches
        // nothing, because the stored keys are non-null.
        for ((aid, keys) in aidToKeys) {
            for (fileKey in keys) {
                if (TextUtils.equals(key, fileKey)) {
                    return aid
                }
            }
        }
        return null
    }

    /**
     * Receives raw events from the preload layer and forwards filtered, aid-keyed events to
     * downloadListener.
     */
    private val downloadCallback: PreloadDownloadListener = object : PreloadDownloadListener {
        override fun onSendFluencyScore(pFluencyScore: String?) {
            // This runs even while enabled is false, as does onCacheProgress below.
            for (listener in this@FeedCacheStrategy.listeners) {
                Logger.debug("FeedCacheStrategy", "onSendFluencyScore : $pFluencyScore, listener $listener")
                listener.onSendFluencyScore(pFluencyScore)
            }
        }

        override fun onCacheProgress(aid: String?, fileKey: String?, totalBytes: Long, downloadedBytes: Long) {
            Logger.debug("FeedCacheStrategy", "onSendFluencyScore : aid $aid, fileKey $fileKey totalBytes $totalBytes, downloadedBytes $downloadedBytes")
            for (listener in this@FeedCacheStrategy.listeners) {
                listener?.onCacheProgress(aid, fileKey, totalBytes, downloadedBytes)
            }
        }

        override fun onDownloadProgress(pKey: String?, pTotalBytes: Long, pDownloadedBytes: Long, pFilePath: String?) {
            if (!enabled) {
                return
            }
            // A progress event whose bytes already equal the total, such as 500 of 500, is treated
            // as completion. It therefore goes through the done path and its duplicate filter
            // instead of the progress filter.
            if (pTotalBytes == pDownloadedBytes) {
                onDownloadDone(pKey, pTotalBytes, pDownloadedBytes, pFilePath)
            } else {
                if (!AbSettings.isProgressCallbackEnabled()) {
                    Logger.debug("FeedCacheStrategy", "onDownloadProgress, the ab is close")
                    return
                }
                val aid = findAidByKey(pKey)
                if (aid != null && !aid.isEmpty() && pKey != null && !pKey.isEmpty() && pFilePath != null && !pFilePath.isEmpty()) {
                    // Only the first partial progress event per aid goes downstream. Once the aid
                    // is in progressAids, later partial events for it are logged and dropped.
                    if (progressAids.contains(aid)) {
                        Logger.debug("FeedCacheStrategy", "onDownloadProgress message duplicate filtering, aid: $aid")
                    } else {

                        Logger.info("FeedCacheStrategy", "onDownloadProgress success, aid: $aid, key: $pKey, totalBytes:% $pTotalBytes, downloadedBytes: $pDownloadedBytes, filePath: $pFilePath")
                        progressAids.add(aid)

                        // Partial progress is sent downstream as onCacheProgress, keyed by aid
                        // rather than by file key.
                        downloadListener?.onCacheProgress(aid, pKey, pTotalBytes, pDownloadedBytes)
                    }
                } else {
                    Logger.debug("FeedCacheStrategy", "onDownloadProgress message filter, key: $pKey")
                }
            }
        }

        override fun onDownloadCancel(downloadList: List<VideoModel>?) {
            if (!enabled) {
                return
            }
            Logger.debug(
                "FeedCacheStrategy", "onDownloadCancel, cancel list size: " + (if (downloadList != null) downloadList.size else 0) +
                        ", aidAndModelMap size " + aidToModel.size
            )
            if (aidToModel.isEmpty()) {
                return
            }
            // Cancelled models are matched to tracked entries by comparing getAid() with the
            // aidToModel key.
            for (aidAndModel in aidToModel.entries) {
                downloadList?.map {
                    if (aidAndModel.key == it.getAid()) {
                        if (aidToModel[aidAndModel.key] != null) {
                            getPreloadItem()
                        }
                    }
                }
            }
        }

        override fun onDownloadDone(pKey: String?, pTotalBytes: Long, pDownloadedBytes: Long, pFilePath: String?) {
            if (!enabled) {
                return
            }
            val aid = findAidByKey(pKey)
            // All three values must be non-null and non-empty. An event whose key is in no aid's
            // list fails here and is only logged.
            if (aid != null && !aid.isEmpty() && pKey != null && !pKey.isEmpty() && pFilePath != null && !pFilePath.isEmpty()) {
                // aid 重复过滤
                if (completedAids.contains(aid)) {
                    Logger.debug("FeedCacheStrategy", "onDownloadDone message duplicate filtering, aid: $aid")
                    return
                }

                // 仅接受下载完整的包
                if (isSizeMatched(pTotalBytes, pDownloadedBytes)) {
                    Logger.info("FeedCacheStrategy", "onDownloadDone success, aid: $aid key $pKey, totalBytes $pTotalBytes, downloadedBytes $pDownloadedBytes, filePath $pFilePath")
                    // The model is removed and the aid is recorded before the rename, so a
                    // repeated done event for this aid is filtered even if the path step below
                    // fails.
                    aidToModel.remove(aid)

                    // 添加至完成列表，校验是否重复
                    completedAids.add(aid)

                    // 将文件重命名为 aid
                    val file = PolarisFileWrapper(pFilePath)
                    // The new path keeps the directory and uses the aid as the file name:
                    // "/cache/v/abc.mdl" with aid "123" becomes "/cache/v/123". It is null only
                    // when the wrapper reports no parent.
                    val newFilePath = file.parent?.plus(File.separator)?.let { "$it$aid" }
                    if (newFilePath != null) {
                        Logger.debug("FeedCacheStrategy", "newFilePath $newFilePath")
                        // If the rename did not happen, listeners get the original path, where the
                        // file still is.
                        val renamed = file.renameTo(PolarisFileWrapper(newFilePath))
                        downloadListener?.onDownloadDone(aid, pTotalBytes, pDownloadedBytes, if (renamed) newFilePath else pFilePath)
                        return
                    }
                    // This is reached only when there is no parent directory. The error goes
                    // through onDownloadError with the same key, so it passes the same aid lookup
                    // and failure counting.
                    onDownloadError(pKey, pFilePath, 10001, "file path is null")
                }
            } else {
                Logger.debug("FeedCacheStrategy", "onDownloadDone message filter, key $pKey")
            }

        }

        override fun onDownloadError(key: String?, filePath: String?, errorCode: Int, errorInfo: String?) {
            if (!enabled) {
                return
            }
            // Errors for keys that map to no aid are only logged, and they change neither
            // failureCount nor aidToModel.
            val aid = findAidByKey(key)
            if (aid == null) {
                Logger.debug(
                    "FeedCacheStrategy",
                    "onDownloadError not callback, key $key, filePath $filePath, aid $aid"
                )
            } else {
                Logger.debug(
                    "FeedCacheStrategy",
                    "onDownloadError, aid $aid, key $key, filePath $filePath, errorCode $errorCode, errorInfo $errorInfo"
                )
                // The downstream error callback fires here once at least maxFailures errors have
                // been counted, and the branch then returns, so each error is reported once.
                if (failureCount >= maxFailures) {
                    aidToModel.remove(aid)
                    downloadListener?.onDownloadError(aid, filePath, errorCode, errorInfo)
                    return
                }
                // Below the limit, the count is raised before the report. Both branches remove the
                // aid's model and notify downloadListener.
                failureCount++
                if (aidToModel.containsKey(aid) && aidToModel[aid] != null) {
                    getPreloadItem()
                }
                aidToModel.remove(aid)
                downloadListener?.onDownloadError(aid, filePath, errorCode, errorInfo)
            }
        }
    }
}
