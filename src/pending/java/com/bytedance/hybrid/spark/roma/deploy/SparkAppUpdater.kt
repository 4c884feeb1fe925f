/*
 * Keeps SparkAppCache in step with the configured Spark app list and pushes the apps' Gecko
 * resources to the Gecko service. init() registers onGeckoUpdated and schedules one delayed
 * updateAllApps call on the main looper. That call submits refreshAppList to the executor.
 * refreshAppList prunes the cache, records which channels belong to which app, and calls
 * applyUpdates. When Gecko later reports a channel update, onGeckoUpdated copies the config-cached
 * model of the recorded app into SparkAppCache. channelToAppKey is only read and written inside
 * tasks submitted to the executor.
 */
package com.bytedance.hybrid.spark.roma.deploy

import android.os.Looper
import app.concurrent.ExecutionMode
import logging.Logger2
import app.concurrent.SafeExecutor
import app.concurrent.parseIntOrNull
import app.log.logInfo
import app.offline.AppInfo
import app.offline.AppInfoImpl
import app.offline.GeckoInfo
import app.offline.GeckoServiceProvider
import app.offline.StringSet
import app.remoteconfig.RomaConfigHolder
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import sparkapp.cache.SparkAppCache
import spark.model.ResourceType
import spark.model.SparkAppModel
import spark.model.UpdateMode
import spark.model.UpdatePriority

internal class SparkAppUpdater {
    private val isUpdating = AtomicBoolean(false)
    /**
     * Set once by init, so repeated init calls do not register the callback twice or schedule a
     * second update.
     */
    private val isScheduled = AtomicBoolean(false)
    private val executor: ExecutorService = SafeExecutor.executorFor(ExecutionMode.Sequence)
    /**
     * Rebuilt on every refresh. It holds channels only from SMOOTH apps whose version changed, so
     * onGeckoUpdated ignores every other channel.
     */
    private val channelToAppKey = hashMapOf<String, String>()

    /**
     * Yields one GeckoInfo for each GECKO resource across all apps; other resource types are
     * dropped.
     */
    private fun buildGeckoInfos(updateList: Map<String, SparkAppModel>): List<GeckoInfo> {
        return updateList.flatMap { (_, app) ->
            val nativeVersionInfo = app.details.version
            app.details.resources.mapNotNull { res ->
                when (res.type) {
                    ResourceType.GECKO -> {
                        // HIGH-priority resources and channels with a live binding are passed as
                        // not lazy; every other channel is marked lazy.
                        val firstBind = res.updatePriority == UpdatePriority.HIGH || hasGeckoBinding(res.channel)
                        logInfo("RomaSDK", "channel=${res.channel}, lazy=${!firstBind}")
                        GeckoInfo(
                            res.channel,
                            parseIntOrNull(res.version)?.toLong() ?: 0L,
                            !firstBind,
                            nativeVersionInfo.takeIf { it.isNotBlank() }
                        )
                    }
                    else -> null
                }
            }
        }
    }

    private fun loadCachedApp(appKey: String): SparkAppModel? {
        // For example, appKey "demo" is read from the key "spark_app_demo".
        return RomaConfigHolder.getCached("spark_app_$appKey", SparkAppModel::class.java)
    }

    private fun hasGeckoBinding(channel: String): Boolean {
        if (!RomaConfigHolder.config.enabled) return false
        val bindingChannel = RomaConfigHolder.config.channelBindings[channel]
        // A binding counts only when config is enabled, a non-blank bound channel exists, and
        // Gecko reports a non-zero uncached version for it. A null version counts as unbound.
        val binding = !bindingChannel.isNullOrBlank()
            && (GeckoServiceProvider.geckoService.checkVersion(bindingChannel, true)?.let { it != 0L } ?: false)
        if (binding) {
            logInfo("RomaSDK", "Binding update, channel=$channel.")
        }
        return binding
    }

    private fun onGeckoUpdated(channel: String, version: Long) {
        executor.submit(Runnable {
            // The task does nothing if the channel was not recorded in the last refresh or the app
            // has no cached model.
            val appKey = channelToAppKey[channel] ?: return@Runnable
            val app = loadCachedApp(appKey) ?: return@Runnable
            SparkAppCache.put(appKey, app)
        })
    }

    private fun updateAllApps() {
        // The enable check runs on the calling thread, so nothing is submitted when Gecko is
        // disabled.
        if (!GeckoServiceProvider.geckoService.enable()) {
            Logger2.log("GeckoDepend is disabled, skip update.", null, "RomaSDK")
            return
        }
        executor.submit(Runnable {
            Logger2.log("Start update spark apps...", null, "RomaSDK")
            refreshAppList()
        })
    }

    private fun refreshAppList() {
        // Cleared first so mappings from a previous refresh cannot trigger cache writes for apps
        // that no longer qualify.
        channelToAppKey.clear()
        // A missing list counts as empty, so the loop below then evicts every cached app.
        val configedAppKeys = RomaConfigHolder.getCached("spark_apps_list", StringSet::class.java) ?: setOf<String>()
        val cachedAppKeys = SparkAppCache.getAllKeys()
        val updateApps = configedAppKeys.mapNotNull {
            val appModel = loadCachedApp(it)
            val oldApp = SparkAppCache.getSparkApp(it)
            // A configured key without a cached model is evicted and left out of the update.
            if (appModel == null) {
                SparkAppCache.remove(it)
                return@mapNotNull null
            }
            // oldApp is null for an uncached app, so its version always differs and its channels
            // are recorded.
            if (appModel.updateMode == UpdateMode.SMOOTH && appModel.version != oldApp?.version) {
                appModel.details.resources.forEach { res ->
                    if (res.type == ResourceType.GECKO) {
                        channelToAppKey[res.channel] = it
                    }
                }
            }
            // A LATEST app is evicted from SparkAppCache but still included in updates, so
            // getAppInfo falls back to the config cache for it.
            if (appModel.updateMode == UpdateMode.LATEST) {
                SparkAppCache.remove(it)
            }
            return@mapNotNull it to appModel
        }.toMap()
        // 移除已不在配置列表中的缓存
        for (appKey in cachedAppKeys - configedAppKeys) {
            SparkAppCache.remove(appKey)
        }
        GeckoServiceProvider.geckoService.applyUpdates(buildGeckoInfos(updateApps))
    }

    fun getAppInfo(appKey: String): AppInfo? {
        val sparkApp = SparkAppCache.getSparkApp(appKey)
        return when {
            // A SparkAppCache entry is used only if a GECKO resource's non-"0" version string
            // equals Gecko's reported version. For example, "5" matches 5L, while a null result
            // becomes "null" and never matches. Otherwise the app is built from the config cache,
            // or null is returned.
            sparkApp?.details?.resources?.any { it.type == ResourceType.GECKO && it.version != "0" && it.version == GeckoServiceProvider.geckoService.checkVersion(it.channel).toString() } == true -> AppInfoImpl(appKey, sparkApp)
            else -> loadCachedApp(appKey)?.let { AppInfoImpl(appKey, it) }
        }
    }

    fun init() {
        if (!isScheduled.compareAndSet(false, true)) {
            return
        }
        GeckoServiceProvider.geckoService.setUpdateCallback(this::onGeckoUpdated)
        // The first refresh waits 60,000 ms after init.
        BPEATransmitHandler(Looper.getMainLooper()).postDelayed({
            if (!isUpdating.get()) {
                updateAllApps()
            }
        }, 60 * 1000)
    }
}
