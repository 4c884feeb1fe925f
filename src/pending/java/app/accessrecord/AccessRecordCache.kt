package app.accessrecord

import com.bytedance.lanvera.AppSettingsManager
import com.bytedance.lanvera.GeckoEnvironment
import com.bytedance.keva.Keva
import executors.ExecutorFactory
import java.util.concurrent.ConcurrentHashMap
import json.JsonHub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import logging.Logger2 as DebugLogger

/**
 * Manages the in-memory and persistent cache of channel access records.
 */
object AccessRecordCache {
    /**
     * Stores the access record of a channel.
     */
    class AccessRecord(
        var lastAccessTime: Long,
        var compressState: Boolean = false,
        var zipMd5: String = "",
        var version: String = "0",
        var packageFrom: Int = 0,
        val willDelete: Boolean = false
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AccessRecord) return false

            // Every field takes part, including the mutable ones, so a record's equality and hash
            // change after it is updated.
            return lastAccessTime == other.lastAccessTime &&
                    compressState == other.compressState &&
                    zipMd5 == other.zipMd5 &&
                    version == other.version &&
                    packageFrom == other.packageFrom &&
                    willDelete == other.willDelete
        }

        // Consistent with equals
        override fun hashCode(): Int {
            var result = lastAccessTime.hashCode()
            result = 31 * result + compressState.hashCode()
            result = 31 * result + zipMd5.hashCode()
            result = 31 * result + version.hashCode()
            // packageFrom is already an Int, so it is folded in without hashCode().
            result = 31 * result + packageFrom
            result = 31 * result + willDelete.hashCode()
            return result
        }

        override fun toString(): String {
            return "lastAccessTime: " + lastAccessTime + ", compressState: " + compressState + ", zstdMd5: " + zipMd5 + ", " +
                    "version: " + version + ", packageFrom: " + packageFrom + ", willDelete: " + willDelete
        }
    }

    private const val TAG = "gecko-debug-tag-record"

    private const val COMPRESSED_ACCESS_KEYS = "compressed_aks"
    private const val REPO_NAME_COMPRESSED_RECORDS = "gecko_channel_access_record-compressed_ak_repo"

    private const val REPO_NAME_PREFIX = "gecko_channel_access_record-"

    // Memory cache: accessKey -> (channel -> AccessRecord)
    private val recordsCache =
        ConcurrentHashMap<String, ConcurrentHashMap<String, AccessRecord>>()

    // Keep track of which accessKeys are compressed
    private val compressedAccessKeys = ConcurrentHashMap.newKeySet<String>()

    private val dispatcher = ExecutorFactory.newFixedExecutor(2).asCoroutineDispatcher()
    private val scope = CoroutineScope(dispatcher + SupervisorJob())

    /**
     * Read once when the object is first used; a null value turns off every Keva access through
     * repo and getChannelRepo.
     */
    private var rootDirName: String? = GeckoEnvironment.inst().config.rootDirectory.name

    // Restore the compressed access keys and load their records
    init {
        // A missing repo or stored set yields an empty set, so startup restores nothing and loads
        // no records.
        val set = repo?.getStringSet(COMPRESSED_ACCESS_KEYS, emptySet()) ?: emptySet()
        DebugLogger.info(TAG, "compressed aks: $set stored in keva")
        compressedAccessKeys.addAll(set)
        // Each restored key is loaded eagerly, so its records are already cached before the first
        // getRecord call.
        set.forEach { accessKey ->
            loadRecords(accessKey)
        }
    }

    /**
     * The getter fetches the repo on every access instead of caching it, and returns null whenever
     * rootDirName is null.
     */
    private val repo: Keva?
        get() {
            if (rootDirName == null) return null
            return Keva.getRepo(REPO_NAME_COMPRESSED_RECORDS)
        }

    private fun getChannelRepo(accessKey: String): Keva? {
        if (rootDirName == null) return null
        // 新增accessKey时，持久化
        if (AppSettingsManager.inst().compressConfig.enabled && AppSettingsManager.inst().compressConfig.aks.contains(accessKey) && !compressedAccessKeys.contains(
                accessKey
            )
        ) {
            DebugLogger.info(TAG, "Found new accessKey: $accessKey and add into config")
            addCompressedKey(accessKey)
        }
        return Keva.getRepo(REPO_NAME_PREFIX + rootDirName + "-" + accessKey)
    }

    /**
     * Loads all access records for a given accessKey from Keva into the cache.
     * Invalid records are erased from persistence.
     *
     * @param accessKey The accessKey to load records for.
     * @return A thread-safe map containing valid access records for the specified accessKey.
     */
    private fun loadRecords(accessKey: String): ConcurrentHashMap<String, AccessRecord> {
        // getOrPut loads at most once per key from this path; later calls return the cached map
        // even when Keva has changed.
        return recordsCache.getOrPut(accessKey) {
            val repo = getChannelRepo(accessKey)
            val records = mutableListOf<Pair<String, AccessRecord>>()

            // Load records from Keva
            repo?.all?.forEach { (channel, recordJson) ->
                if (recordJson is String) {
                    // Records that fail to parse are treated as invalid and erased from Keva;
                    // stored values that are not strings are skipped and kept.
                    val record = parseRecord(recordJson)?.takeIf { it.version != null }
                    if (record != null) {
                        DebugLogger.info(TAG, "Loaded record for $accessKey/$channel: $recordJson")
                        records.add(channel to record)
                    } else {
                        DebugLogger.debug(TAG, "Loaded record for $accessKey/$channel is null, and remove it")
                        repo.erase(channel)
                    }
                }
            }

            ConcurrentHashMap(records.toMap())
        }
    }

    @Synchronized
    private fun addCompressedKey(accessKey: String) {
        // Skips the Keva write when the key is already tracked in memory.
        if (compressedAccessKeys.contains(accessKey)) return
        repo?.let { repo ->
            val list = (repo.getStringSet(COMPRESSED_ACCESS_KEYS, mutableSetOf<String>())
                ?: mutableSetOf()).also { set -> set.add(accessKey) }

            // The stored set is updated before the in-memory set, so the key only counts as
            // tracked once the write has been issued.
            repo.storeStringSet(COMPRESSED_ACCESS_KEYS, list)
            compressedAccessKeys.add(accessKey)
        }
    }

    /**
     * Removes the specified accessKey from the set of compressed access keys, in memory and in Keva.
     * If the accessKey is not in the set, the operation will be skipped.
     *
     * @param accessKey The accessKey to remove.
     */
    @JvmStatic
    fun removeCompressedKey(accessKey: String) {
        // Removal from the in-memory set decides whether Keva is touched; a key that is only in
        // Keva stays there.
        if (!compressedAccessKeys.remove(accessKey)) return
        repo?.let { repo ->
            (repo.getStringSet(COMPRESSED_ACCESS_KEYS, mutableSetOf<String>())
                ?: mutableSetOf()).also { set ->
                if (set.remove(accessKey)) {
                    // Keva is rewritten only when the stored set actually held the key.
                    repo.storeStringSet(COMPRESSED_ACCESS_KEYS, set)
                }
            }
        }
    }

    private fun parseRecord(recordJson: String): AccessRecord? {
        // Any conversion failure becomes null, which loadRecords then treats as an invalid record.
        return runCatching {
            JsonHub.provider().converter().fromJson(recordJson, AccessRecord::class.java)
        }.getOrNull()
    }

    private fun serializeRecord(record: AccessRecord): String? {
        return runCatching {
            JsonHub.provider().converter().toJson(record)
        }.getOrNull()
    }

    /**
     * Creates or updates the access record for a specified accessKey and channel,
     * in the in-memory cache and in Keva.
     *
     * @param accessKey The accessKey of the channel being accessed.
     * @param channel The name of the channel being accessed.
     * @param updater Applied to an existing record.
     */
    @JvmStatic
    fun updateRecord(accessKey: String, channel: String, updater: AccessRecord.() -> Unit) {
        val recordKey = "$accessKey/$channel"
        // Returns without doing anything when persistence is off, so the cache is only changed
        // while Keva is available.
        val repo = getChannelRepo(accessKey) ?: return

        // 取出记录
        val record = getRecord(accessKey, channel)
        val maxCompressInterval = AppSettingsManager.inst().compressConfig
        if (record == null) {
            if (maxCompressInterval.enabled && maxCompressInterval.aks.contains(accessKey) && !maxCompressInterval.skipChannelList.contains(
                    channel
                )
            ) {
                // 为每个 accessKey/channel 创建 AccessRecord
                val newRecord = AccessRecord(System.currentTimeMillis())
                // The record goes into memory first; if serialization fails it exists only in the
                // cache until the process ends.
                recordsCache.getOrPut(accessKey) { ConcurrentHashMap() }[channel] = newRecord
                serializeRecord(newRecord)?.let { repo.storeString(channel, it) }
                DebugLogger.info(TAG, "No existing record for $recordKey. Creating a new one.")
            } else {
                DebugLogger.debug(TAG, "compress switch off, no need to record for $recordKey.")
            }
        } else {
            DebugLogger.debug(
                TAG,
                "Record for $recordKey before update: compressState=${record.compressState} , accessTime=${record.lastAccessTime}, version=${record.version}"
            )
            record.updater()
            DebugLogger.debug(
                TAG,
                "Record for $recordKey after update: compressState=${record.compressState}, accessTime=${record.lastAccessTime}, version=${record.version}"
            )

            // Once compression is off for this key or channel, the record is kept only while its
            // resource is still compressed.
            if (!maxCompressInterval.enabled || !maxCompressInterval.aks.contains(accessKey)
                || maxCompressInterval.skipChannelList.contains(channel)
            ) {
                if (!record.compressState) {
                    DebugLogger.debug(
                        TAG,
                        "Existing record for $recordKey is marked for deletion. And resource is in file state, deleting now."
                    )
                    // Returns here so the record that was just deleted is not written back to
                    // Keva.
                    deleteChannelRecords(accessKey, listOf(channel))
                    return
                } else {
                    DebugLogger.debug(
                        TAG,
                        "Existing record for $recordKey is marked for deletion. But resource is in compress state, deleting later."
                    )
                }
            }

            serializeRecord(record)?.let {
                repo.storeString(channel, it)
                DebugLogger.info(TAG, "Successfully stored updated record for $recordKey.")
            }
        }
    }


    fun isRecordExpired(accessKey: String, channel: String, record: AccessRecord): Boolean {
        val now = System.currentTimeMillis()
        // Expired only when compression applies to this key and channel, the record is not flagged
        // willDelete, and the idle time strictly exceeds compressInterval days. For example, an
        // interval of 7 means more than 604,800,000 ms since the last access.
        return AppSettingsManager.inst().compressConfig.enabled
                && !record.willDelete
                && AppSettingsManager.inst().compressConfig.aks.contains(accessKey)
                && !AppSettingsManager.inst().compressConfig.skipChannelList.contains(channel)
                && now - record.lastAccessTime > AppSettingsManager.inst().compressConfig.compressInterval * 86400000L
    }

    /**
     * Deletes the records of the given channels of an accessKey from both the in-memory cache and persistence.
     *
     * @param accessKey The accessKey of the channels.
     * @param channels The channels whose records should be deleted.
     */
    fun deleteChannelRecords(accessKey: String, channels: List<String>) {
        val repo = getChannelRepo(accessKey)
        if (repo != null) {
            // The cache may be absent for this key; Keva entries are erased regardless.
            val cache = recordsCache[accessKey]
            channels.forEach { channel ->
                repo.erase(channel)
                cache?.remove(channel)    // cache的记录也要删除
            }
            // 判断一下是否要从压缩列表中删除
            //如果这个key已经不存在被压缩过
            if (AppSettingsManager.inst().cleanAks != null) {
                val hotKeys = AppSettingsManager.inst().cleanAks
                // The key is dropped from the compressed list only when cleanAks lacks it and its
                // loaded cache is now empty; an unloaded key is never dropped.
                if (!hotKeys.containsKey(accessKey) && cache != null && cache.isEmpty()) {
                    DebugLogger.debug(TAG, "No more channels for $accessKey. Removing from compressed list.")
                    removeCompressedKey(accessKey)
                }
            }
        } else {
            DebugLogger.debug(TAG, "No recorded found for $accessKey.")
        }
    }

    fun getRecord(accessKey: String, channel: String): AccessRecord? {
        return recordsCache[accessKey]?.get(channel)
    }

    /**
     * Checks if a specific channel is marked as compressed.
     *
     * @param accessKey The accessKey of the channel.
     * @param channel The name of the channel.
     * @return True if the channel is compressed, false otherwise.
     */
    fun isCompressed(accessKey: String, channel: String): Boolean {
        val record = getRecord(accessKey, channel)
        return record?.compressState ?: false
    }

    /**
     * Updates the access time of a specific channel record and optionally the version.
     *
     * @param accessKey The accessKey of the channel.
     * @param channel The channel name.
     * @param now Access timestamp.
     * @param version Version to set (null to skip).
     */
    fun recordAccess(accessKey: String, channel: String, now: Long, version: Long?) {
        // Existing records get the new time and an optional version; a missing record is created
        // with the current time, not with now.
        updateRecord(accessKey, channel) {
            this.lastAccessTime = now
            version?.let {
                this.version = it.toString()
            }
        }
    }
}
