/*
 * Keeps per-resource metadata (latest version, creation and access times, load state) in
 * SharedPreferences files, one file per access key under the current root directory, with each
 * channel stored as a JSON string. init must run first: it records the root directory name,
 * restores the saved set of preference-file names and reconciles entries with the channel
 * directories on disk. recordAccess and onPackageUpdated then update entries, and
 * cleanExpiredMetaData walks every known file to reset, drop or sample-report entries. The kvKeys
 * set is shared state that getPreferences extends and persists, and that cleanup iterates.
 */
package gecko.cache

import android.content.SharedPreferences
import app.galretec.PrefsHelper
import app.vellerio.DirectoryUtils
import app.vellerio.KvSetStore
import app.vellerio.ResVersionUtils
import app.vellerio.ResourceFinder
import app.vellerio.TimeUtils
import app.update2.CompressStatsReporter
import codepoint.CodePointInfo
import com.bytedance.lanvera.AppSettingsManager
import com.bytedance.lanvera.GeckoEnvironment
import com.bytedance.lanvera.model.UpdatePackage
import com.bytedance.lanvera.policy.meta.ChannelMetaDataItem
import lanrovan.ResourceOperation
import java.util.LinkedHashSet
import java.util.Random
import json.JsonHub
import privacy.PrivacyApiHooks

/**
 * 资源元数据本地缓存策略
 */
object ResourceMetaCache {

    private const val GECKO_KV_PREFIX = "gecko_resource_info"
    private const val GECKO_KV_LIST_NAME = "gecko_kv_list"
    /**
     * A latestVersion of UNSET means no local package; cleanup only deletes entries in this state.
     */
    private const val UNSET = 0L

    /**
     * Stays null until init; while null, getPreferences returns null, so every read and write
     * quietly does nothing.
     */
    private var rootDirName: String? = null
    // 同时存储在内存和 KV 中, 内存持有缓存 Key, 在程序重启时可以立即读失效缓存
    private var kvKeys: MutableSet<String> = LinkedHashSet()

    fun init() {
        rootDirName = GeckoEnvironment.v().p().rootDirectory.name
        // If no saved set exists or no context is available, the current in-memory set is kept
        // instead of being replaced by null.
        kvKeys = loadKvKeys() ?: kvKeys
        syncLocalVersions()
    }

    /**
     * Only updates an entry that already exists; with no stored entry for the channel, the access
     * is not recorded. GET_PATH and GET_INPUT_STREAM count as loads and also set lastLoadTime,
     * while other operations only update the access type and time.
     */
    fun recordAccess(accessKey: String, channel: String, type: ResourceOperation, timeStamp: Long) {
        val metaData = findMetaData(accessKey, channel) ?: return
        metaData.lastAccessType = type
        metaData.lastAccessTime = timeStamp
        if (type in listOf(ResourceOperation.GET_PATH, ResourceOperation.GET_INPUT_STREAM)) {
            if (!metaData.isLoaded) {
                metaData.isLoaded = true
            }
            metaData.lastLoadTime = timeStamp
        }
        saveMetaData(accessKey, channel, metaData)
    }

    /**
     * With an existing entry, an excluded access key removes it and any other key overwrites
     * latestVersion. With no entry, a new not-loaded entry is created unless the key is excluded.
     */
    fun onPackageUpdated(updatePackage: UpdatePackage) {
        val accessKey = updatePackage.accessKey
        val channel = updatePackage.channel
        val isExcluded = isExcluded(accessKey)
        val metaData = findMetaData(accessKey, channel)
        if (metaData != null) {
            if (isExcluded) {
                removeMetaData(accessKey, channel)
            } else {
                metaData.latestVersion = updatePackage.version
                saveMetaData(accessKey, channel, metaData)
            }
            return
        }
        if (isExcluded) return
        val version = updatePackage.version
        saveMetaData(accessKey, channel, ChannelMetaDataItem(version, false, lastAccessType = null))
    }

    fun cleanExpiredMetaData() {
        // Any exception, such as a key with fewer than three dash-separated parts, ends the whole
        // pass silently.
        runCatching {
            val reportSettings = AppSettingsManager.k().d()
            val invalidDays = TimeUtils.daysToMillis(reportSettings.createDays)
            kvKeys.forEach { key ->
                val (_, parseRootDirName, accessKey) = key.split("-")
                // Keys are built as prefix-rootDir-accessKey, so files written under another root
                // directory are skipped.
                if (parseRootDirName != rootDirName) return@forEach

                val kv = getPreferences(accessKey) ?: return@forEach

                if (isExcluded(accessKey)) {
                    // An excluded access key has its whole file cleared, not single channels.
                    kv.edit().clear().apply()
                    return@forEach
                }

                // Values that are not strings or fail to parse are skipped.
                kv.all?.forEach { (channel, value) ->
                    val metaData = (value as? String)?.let { parseMetaData(it) } ?: return@forEach
                    // 本地已不存在该资源时重置版本号
                    if (metaData.latestVersion != UNSET && ResourceFinder.findResource(accessKey, channel) == null) {
                        // The reset is not written back; it only feeds the expiry check and the
                        // report below.
                        metaData.latestVersion = UNSET
                    }
                    // 清理超过创建有效期的元数据
                    if (metaData.latestVersion == UNSET &&
                        System.currentTimeMillis() - metaData.createTime > invalidDays
                    ) {
                        // With createDays 7, an entry whose version is UNSET and which was created
                        // 8 days ago is removed, while an entry that still has a version is kept
                        // regardless of age.
                        removeMetaData(accessKey, channel)
                    } else {
                        // 上报
                        if (shouldReport()) {
                            // shouldReport runs once per entry, so sampling applies per channel.
                            CompressStatsReporter.report(accessKey, channel, metaData)
                        }
                    }
                }
            }
        }
    }

    /**
     * For root directory "geckox" and access key "abc", the name is
     * "gecko_resource_info-geckox-abc". The name is registered and persisted before the file is
     * used, so cleanup can find it after a restart.
     */
    private fun getPreferences(accessKey: String): SharedPreferences? {
        val dirName = rootDirName ?: return null
        val prefName = "$GECKO_KV_PREFIX-$dirName-$accessKey"
        if (!kvKeys.contains(prefName)) {
            kvKeys.add(prefName)
            GeckoEnvironment.v().m()?.let { context ->
                // 将 prefName 添加到 KV 中
                KvSetStore.get().putStringSet(context, GECKO_KV_LIST_NAME, kvKeys)
            }
        }
        return GeckoEnvironment.v().m()?.let { context ->
            // 返回 prefName 对应的 SharedPreferences
            PrefsHelper.getPrefs(context, prefName, 0)
        }
    }

    /**
     * Returns null when there is no context or no set has been stored.
     */
    private fun loadKvKeys(): MutableSet<String>? = GeckoEnvironment.v().m()?.let { context ->
        KvSetStore.get().getStringSet(context, GECKO_KV_LIST_NAME, null)
    }

    private fun findMetaData(accessKey: String, channel: String): ChannelMetaDataItem? {
        val kv = getPreferences(accessKey) ?: return null
        return readMetaData(kv, accessKey, channel)
    }

    /**
     * Walks rootDir/accessKey/channel directories and skips empty names and channels without a
     * readable local version; an exception stops the remaining scan.
     */
    private fun syncLocalVersions() {
        val rootDir = GeckoEnvironment.v().p().rootDirectory
        runCatching {
            for (accessKeyDir in rootDir.listFiles() ?: emptyArray()) {
                val accessKey = accessKeyDir.name.takeIf { it.isNotEmpty() } ?: continue
                val kv = getPreferences(accessKey) ?: continue
                for (channelDir in DirectoryUtils.listChannelFiles(accessKeyDir) ?: emptyArray()) {
                    val channel = channelDir.name.takeIf { it.isNotEmpty() } ?: continue
                    val localVersion = ResVersionUtils.innerGetVersion(channelDir) ?: continue
                    // - 若不存在 metaData 则创建
                    // - 若存在 local 则检查是否需要根据 localVersion 更新 latestVersion
                    if (kv.contains(channel) || isExcluded(accessKey)) {
                        // For an excluded key with no stored entry this yields null and continues,
                        // so excluded keys get no new entries here, only version syncs of existing
                        // ones.
                        val metaData = readMetaData(kv, accessKey, channel) ?: continue
                        if (metaData.latestVersion != localVersion) {
                            metaData.latestVersion = localVersion
                            writeMetaData(kv, accessKey, channel, metaData)
                        }
                    } else {
                        val channelMetaData = ChannelMetaDataItem(localVersion, false, lastAccessType = null)
                        writeMetaData(kv, accessKey, channel, channelMetaData)
                    }
                    // When the setting is on, eviction runs for each scanned channel after its
                    // metadata is written.
                    if (AppSettingsManager.k().t()) {
                        CacheEvictor.evict(accessKey, channel)
                    }
                }
            }
        }
    }

    private fun readMetaData(
        kv: SharedPreferences,
        accessKey: String,
        channel: String
    ): ChannelMetaDataItem? {
        // A missing or unparsable entry gives null.
        return kv.getString(channel, null)?.let {
            parseMetaData(it)
        }
    }

    private fun saveMetaData(accessKey: String, channel: String, metaData: ChannelMetaDataItem) {
        val kv = getPreferences(accessKey) ?: return
        writeMetaData(kv, accessKey, channel, metaData)
    }

    private fun writeMetaData(
        kv: SharedPreferences,
        accessKey: String,
        channel: String,
        metaData: ChannelMetaDataItem
    ) {
        // A serialization failure drops the write silently; apply() writes asynchronously.
        val json = try {
            JsonHub.getInstance().gson.toJson(metaData)
        } catch (ignore: Throwable) {
            return
        }
        kv.edit().putString(channel, json).apply()
    }

    private fun removeMetaData(accessKey: String, channel: String) {
        val kv = getPreferences(accessKey) ?: return
        kv.edit().remove(channel).apply()
    }

    /**
     * Settings are read on each call; a null exclusion list counts as empty.
     */
    private fun isExcluded(accessKey: String): Boolean {
        val reportSettings = AppSettingsManager.k().d()
        return accessKey in (reportSettings.excludeAks ?: emptyList())
    }

    private fun parseMetaData(metaData: String): ChannelMetaDataItem? = try {
        JsonHub.getInstance().gson.fromJson(metaData, ChannelMetaDataItem::class.java)
    } catch (ignore: Throwable) {
        null
    }

    /**
     * Example: with newUserThreshold 3 and install 5 days ago the user is not new; sampling 10
     * then passes about 10 percent of calls, and sampling 100 or more always passes.
     */
    private fun shouldReport(): Boolean {
        val reportSettings = AppSettingsManager.k().d()
        if (!reportSettings.enabled) return false
        // newUserThreshold 表示安装天数
        val isNewUser =
            System.currentTimeMillis() - getFirstInstallTime() <= TimeUtils.daysToMillis(reportSettings.newUserThreshold)
        // If the install time is unknown it is 0, so the elapsed time is huge and the user never
        // counts as new.
        if (isNewUser) return false
        // 随机 [0,100)
        return Random().nextInt(100) < reportSettings.sampling
    }

    /**
     * Returns 0 when there is no context or the lookup fails.
     */
    private fun getFirstInstallTime(): Long {
        val context = GeckoEnvironment.v().m() ?: return 0L
        return runCatching {
            PrivacyApiHooks.getPackageInfo(
                context.packageManager,
                context.packageName,
                0,
                CodePointInfo("dzBzEgAjS8/YVFkiQFyDY7Lowj2ESbeGk/BE04uKtyi4153K266qLoQcBhRjXQACHPI8ykaSkA==", null)
            ).firstInstallTime
        }.getOrNull() ?: 0L
    }
}
