/*
 * Keeps deployment channels grouped by access key in a Keva repo, along with each channel's last
 * known version. initialize runs once, registers the stored channels and refreshes their versions.
 * updateChannels replaces the stored set, registers the requested channels and asks for update
 * checks per access key. Versions are kept under the channel name, the channel list under
 * "__ak__", and 0 means no known version. onPackageUpdated records versions only for channels that
 * already have a key, and passes them to the callback from setCallback.
 */
package com.bytedance.hybrid.spark.roma

import com.bytedance.lanvera.OptionCheckUpdateParams
import com.bytedance.lanvera.c_2
import com.bytedance.lanvera.GeckoEnvironment
import com.bytedance.lanvera.i_2
import com.bytedance.lanvera.j_2
import com.bytedance.lanvera.model.CheckRequestBodyModel
import com.bytedance.lanvera.model.UpdatePackage
import com.bytedance.hybrid.spark.roma.deploy.IGeckoService
import com.bytedance.keva.Keva
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl
import app.compat.CompatHelper
import app.concurrent.ExecutionMode
import app.concurrent.SafeExecutor
import channel2.UpdateListener
import app.offline.AppRegistry
import app.offline.GeckoInfo
import vellerio.GeckoVersionHelper
import resource.ResourceLoaderProvider
import java.util.concurrent.atomic.AtomicBoolean

@ServiceImpl
class RomaGeckoService : UpdateListener(), IGeckoService {

    private val repo: Keva = Keva.getRepo("spark_deploy_gecko_channels")

    fun initialize() {
        // The atomic flag lets only the first call proceed; later or concurrent calls return at
        // once.
        if (!initialized.compareAndSet(false, true)) return

        AppRegistry.reset()

        CompatHelper.logInfo(TAG, "Initialize RomaGeckoDepend...")

        GeckoEnvironment.E(this)
        SafeExecutor.runTask(ExecutionMode.Sequence) {
            // Stored pairs are (channel, access key), so the first destructured element is the
            // channel.
            val channels = getAccessKeyToChannels().map { (channel, ak) ->
                i_2(ak, channel)
            }.toList()
            j_2.a.e(channels, "spark-platform")

            checkCacheVersions()
        }
    }

    private fun checkCacheVersions() {
        getAccessKeyToChannels().forEach { (channel, ak) ->
            val version = getCachedVersion(ak, channel) ?: 0L
            CompatHelper.logPlain(TAG, "checkCacheVersion,ak=$ak, channel=$channel, version=$version")
            // A missing cached version is stored as 0, which also creates the key that
            // onPackageUpdated checks before recording updates.
            repo.storeLong(channel, version)
        }
    }

    private fun getCachedVersion(ak: String, channel: String) =
        GeckoVersionHelper.getChannelVersion(ak, channel)

    private fun getCurrentAccessKey() =
        ResourceLoaderProvider.getLoader()?.resourceConfig?.b()?.a_6 ?: ""

    // 存储格式: ak, channel 数量, channel...
    private fun getAccessKeyToChannels() = sequence {
        // Decodes the flat array lazily; for example [a1, 2, c1, c2, a2, 1, c3] yields (c1, a1),
        // (c2, a1), (c3, a2). A non-numeric count throws NumberFormatException.
        val data: Array<String> = repo.getStringArray("__ak__", emptyArray())
        var i = 0
        while (i < data.size) {
            val ak = data[i++]
            val count = data[i++].toInt()
            var j = 0
            while (j < count) {
                yield(Pair(data[i++], ak))
                j++
            }
        }
    }

    /**
     * Inverts pairs to (ak, channel), groups them by access key in first-seen order and writes
     * each group as ak, count, channels; e.g. (c1,a1),(c3,a2),(c2,a1) becomes [a1, 2, c1, c2, a2,
     * 1, c3].
     */
    private fun saveAccessKeyToChannels(accessKeyToChannels: Sequence<Pair<String, String>>) {
        val data = accessKeyToChannels.map {
            it.second to it.first
        }.groupBy {
            it.first
        }.mapValues { e ->
            e.value.map { it.second }
        }.map { (ak, channels) ->
            listOf(ak, channels.size.toString(), *channels.toTypedArray())
        }.flatten()

        repo.storeStringArray("__ak__", data.toTypedArray())
    }

    override fun setCallback(callback: (channel: String, version: Long) -> Unit) {
        synchronized(this) {
            this.callback = callback
        }
    }

    override fun getVersion(channel: String, ignoreCache: Boolean): Long? {
        return if (!ignoreCache) {
            // 0 is the stored placeholder for an unknown version, so it is reported as null.
            val version = repo.getLong(channel, 0)
            if (version == 0L) null else version
        } else {
            // Bypasses the repo and reads the version for the current access key directly.
            getCachedVersion(getCurrentAccessKey(), channel)
        }
    }

    override fun removeChannel(channel: String) {
        repo.erase(channel)
        // Drops every stored pair with this channel, whatever its access key.
        saveAccessKeyToChannels(getAccessKeyToChannels().filter { it.first != channel })
    }

    override fun updateChannels(infos: List<GeckoInfo>) {
        SafeExecutor.runTask(ExecutionMode.Sequence) {
            val accessKey = getCurrentAccessKey()
            // Holds the pairs saved before this call, read before they are overwritten below.
            val newChannels = getAccessKeyToChannels().toSet()
            val channels = infos.asSequence().map {
                it.channel to (it.accessKey ?: accessKey)
            }.toSet()

            // 删除channels
            val deleteChannels = newChannels.minus(channels)
            // Pairs stored earlier but absent from infos; a channel whose access key changed shows
            // up here under its old key.
            deleteChannels.forEach { (channel, ak) ->
                j_2.a.b(ak, channel, "spark-platform", this)
            }

            // 保存所有的channels
            saveAccessKeyToChannels(channels.asSequence())

            // 添加channels
            val updateList = mutableListOf<i_2>()
            val checkUpdates = hashMapOf<String, ArrayList<CheckRequestBodyModel.TargetChannel>>()
            infos.forEach {
                val ak = it.accessKey ?: accessKey
                updateList.add(i_2(ak, it.channel, it.version, it.isLazy))
                checkUpdates.getOrPut(ak) {
                    arrayListOf()
                }.add(CheckRequestBodyModel.TargetChannel(it.channel, it.version))

                // Creates the version key with 0 when it is absent, so onPackageUpdated will
                // accept updates for a newly added channel.
                if (repo.getLong(it.channel, 0) == 0L) {
                    repo.storeLong(it.channel, 0)
                }
            }
            j_2.a.e(updateList, "spark-platform")

            // Check updates
            try {
                // One batch per access key; since the try wraps the whole loop, a throw for one
                // key skips the remaining keys, but checkCacheVersions still runs.
                checkUpdates.forEach { (ak, channels) ->
                    val client = c_2.a.a(ak)
                    if (client == null) {
                        CompatHelper.logDebug(TAG, "GeckoClient is null, ac=$ak.")
                        // Skips only this access key; return@forEach continues with the next.
                        return@forEach
                    }

                    CompatHelper.logPlain(TAG, "CheckUpdateMulti, ac=$ak, count=$channels")
                    client.c(
                        "",
                        mapOf(ak to channels),
                        OptionCheckUpdateParams().apply {
                            from = "spark-platform"
                            lazyFilter = true
                        })
                }
            } catch (t: Throwable) {
                CompatHelper.logDebug(TAG, "CheckUpdateMulti failed: ${t.message}")
            }

            checkCacheVersions()
        }
    }

    override fun enable(): Boolean {
        return true
    }

    override fun onPackageUpdated(updatePackage: UpdatePackage?) {
        updatePackage ?: return
        // Packages for channels without a version key are ignored, which limits updates to
        // channels this service has stored.
        if (repo.contains(updatePackage.channel)) {
            repo.storeLong(updatePackage.channel, updatePackage.version)
            callback?.invoke(updatePackage.channel, updatePackage.version)
            CompatHelper.logInfo(TAG, "${updatePackage.channel} updated, version ${updatePackage.version}.")
        }
    }

    @Volatile
    private var callback: ((String, Long) -> Unit)? = null

    private val initialized = AtomicBoolean(false)

    companion object {
        private const val TAG = "RomaSDK_Deploy"
    }
}
