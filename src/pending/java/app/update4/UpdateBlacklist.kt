/*
 * Holds update packages that were blocked for low storage in a concurrent map keyed by a_2 built
 * from access key and channel, and releases them later. checkAndBlacklist decides for each package
 * whether it is blocked and may record it. unblockChannels takes the recorded packages whose keys
 * match the requested channels, removes them, reports them to the listener as a success, and hands
 * them to BlacklistUpdateRunnable on the update executor, which updates them with the low-storage
 * limit ignored.
 */
package app.update4

import app.vellerio.StorageThreshold
import app.vellerio.UpdateThreadPools
import applog.DebugLogger
import com.bytedance.lanvera.AppSettingsManager
import com.bytedance.lanvera.OptionCheckUpdateParams
import com.bytedance.lanvera.GeckoEnvironment
import com.bytedance.lanvera.g_2
import com.bytedance.lanvera.k_2
import com.bytedance.lanvera.model.CheckRequestBodyModel
import com.bytedance.lanvera.model.UpdatePackage
import com.bytedance.lanvera.model.a_2
import com.bytedance.lanvera.model.d_2
import java.util.concurrent.ConcurrentHashMap

object UpdateBlacklist {

    // 因存储空间不足被拦截的更新包
    private val blacklist = ConcurrentHashMap<a_2, UpdatePackage>()

    fun UpdatePackage.toKey(): a_2 {
        return a_2(this.accessKey, this.channel)
    }

    fun containsKey(accessKey: String, channel: String): Boolean {
        return blacklist.containsKey(a_2(accessKey, channel))
    }

    fun checkAndBlacklist(updatePackage: UpdatePackage): Boolean {
        val threshold = if (updatePackage.updateWithPatch) {
            AppSettingsManager.k().b()
        } else {
            AppSettingsManager.k().a()
        }
        // Blocking is considered only when this threshold is positive and above
        // StorageThreshold.lowStorageLimit(); then the d_2 looked up for the access key must fail
        // to match the package's group and channel.
        if (threshold > 0 && threshold > StorageThreshold.lowStorageLimit()) {
            val store = k_2.a
            store.c()
            val reportSources = store.b(updatePackage.accessKey)
            if (!matchesChannel(reportSources, updatePackage.groupName, updatePackage.channel)) {
                if (AppSettingsManager.k().s()) {
                    blacklist[updatePackage.toKey()] = updatePackage
                }
                // True is returned whether or not s() allowed the package into the map, so a
                // blocked package can be absent from it and unblockChannels will not release it.
                return true
            }
        }
        return false
    }

    fun unblockChannels(
        targetChannels: Map<String, List<CheckRequestBodyModel.TargetChannel>>,
        optionParams: OptionCheckUpdateParams
    ): Boolean {
        val updateListener = optionParams.listener
        // An entry matches when targetChannels, looked up by its key's a(), holds a TargetChannel
        // whose channelName equals the key's b().
        val affectedChannels = blacklist.filter { entry ->
            targetChannels[entry.key.a()]?.any { it.channelName == entry.key.b() } == true
        }
        if (affectedChannels.isEmpty()) {
            // With no match, the listener gets onCheckFailed unless the request is a lazy update;
            // false is returned in both cases.
            if (!optionParams.isLazyUpdate) {
                updateListener.onCheckFailed(null, Exception("request channels are not blocked by low storage"))
            }
            return false
        }
        // Matched keys leave the map before the success report and the async update, so a repeat
        // call for the same channels finds nothing.
        blacklist.keys -= affectedChannels.keys
        // Packages are grouped by their key's a(), so two packages sharing a() with different b()
        // end up in one list.
        val successFilterMap = affectedChannels.entries.groupByTo(mutableMapOf(), { it.key.a() }, { it.value })
        updateListener.onCheckSuccess(null, successFilterMap)
        UpdateThreadPools.getInstance().getUpdateExecutor().execute(
            BlacklistUpdateRunnable(optionParams, affectedChannels)
        )
        return true
    }

    private fun matchesChannel(reportSources: d_2?, group: String?, channel: String?): Boolean {
        // A null d_2 counts as no match, so the package is blocked. If both lists are null or
        // empty, everything matches. Otherwise the package matches when its channel is in a() or
        // its group is in b(); for example, channel "x" with a() = ["x"] matches even when b()
        // lacks the group.
        if (reportSources == null) {
            return false
        }
        if ((reportSources.b() == null || reportSources.b()!!.isEmpty()) &&
            (reportSources.a() == null || reportSources.a()!!.isEmpty())
        ) {
            return true
        }
        var matched = false
        if (channel != null && reportSources.a() != null && reportSources.a()!!.isNotEmpty()) {
            matched = matched or reportSources.a()!!.contains(channel)
        }
        if (group != null && reportSources.b() != null && reportSources.b()!!.isNotEmpty()) {
            matched = matched or reportSources.b()!!.contains(group)
        }
        return matched
    }

    private class BlacklistUpdateRunnable(
        private val params: OptionCheckUpdateParams,
        private val map: Map<a_2, UpdatePackage>
    ) : Runnable {
        override fun run() {
            try {
                // This is set on the same params before the builder is created, so the update runs
                // without the low-storage block; failures are only logged.
                params.setIgnoreLowStorageLimit(true)
                val builder = g_2.i(
                    GeckoEnvironment.v().o(),
                    params
                )
                builder.addParam("req_type", 8)
                builder.update(map.values.toList())
            } catch (ex: Exception) {
                DebugLogger.e("gecko-debug-tag", "black list update failed:", ex)
            }
        }
    }
}
