/*
 * Runs at startup to configure the benchmark SDK, start a device benchmark and cache the device
 * score. run() first passes a BenchmarkInfo to BenchmarkSdk.init, built from the app-context and
 * user-context services. startBenchmark then looks up a ScoreBundleWriter by the app's integer id,
 * attaches an InitCallback and starts the writer with the key pair and a 30-second timeout.
 * DeviceScore.cacheScores is called right after the start and again from the callback when the
 * task completes. A throwable anywhere in this sequence is reported through Ensure and not
 * rethrown.
 */
package com.bytedance.i18n.magellan.infra.bytebench

import android.os.Build
import android.os.SystemClock
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.shop.UserContextProvider
import bench.BenchmarkSdk
import bench.ScoreBundleWriter
import bench.ScoreCallback
import bench.ScoreTask
import com.benchmark.BenchmarkInfo
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import config.BenchmarkConfig
import app.diagnostics.Ensure
import app.registry.ServiceRegistry
import app.user.IRegionService as RegionService
import scoring.ComponentRegistry
import app.benchmark.score.DeviceScore
import app.benchmark.score.KeyedItem
import app.startup.BaseStartupTask
class BytebenchInitTask : BaseStartupTask() {
    /**
     * Both key fields are evaluated when the task object is constructed, so an exception from
     * these lookups happens outside run's try/catch.
     */
    private val ENG_ACCESS_KEY = ServiceRegistry.first(KeyedItem::class.java, "com/bytedance/i18n/magellan/infra/bytebench/IByteBenchInfoProvider").accessKey

    /**
     * The secret given to BenchmarkConfig is the label of the same registry entry that supplies
     * the access key.
     */
    private val ENG_ACCESS_SECRET = ServiceRegistry.first(KeyedItem::class.java, "com/bytedance/i18n/magellan/infra/bytebench/IByteBenchInfoProvider").label

    /** Maps the current app region code to the benchmark service base URL. */
    private fun resolveBaseUrl(): String {
        val regionCode = ServiceRegistry.first(RegionService::class.java, "com/selralin/seller/business/user/service/IRegionService")
            .getCurrentRegion().code
        // "US" selects the US gateway, and "ES" and "GB" share the EU gateway. Every other code,
        // including an unrecognised one, falls back to the default gateway.
        return when (regionCode) {
            "US" -> "https://api.us-gateway.example"
            "ES", "GB" -> "https://api.eu.gateway.example"
            else -> "https://api.gateway.example"
        }
    }

    /**
     * Every field is read from the registered services at call time. run hands the result to
     * BenchmarkSdk.init before any writer is started.
     */
    private fun buildConfig(): BenchmarkInfo {
        val builder: BenchmarkInfo.Builder = BenchmarkInfo.Builder()
        return builder
            .context(ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context)
            .baseUrl(resolveBaseUrl())
            .deviceModel(Build.MODEL)
            .channel(ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").channel)
            .appName(ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").appName)
            .versionName(ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").versionName)
            .appId(ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").appId)
            .userId(ServiceRegistry.first(UserContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider").userId)
            .deviceId(ServiceRegistry.first(UserContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider").deviceId)
            .storagePath(getStoragePath())
            .debugMode(false)
            .flags(31.toByte())
            .build()
    }

    /**
     * Builds the absolute path of a "bytebench" entry under the application context's internal
     * files directory.
     */
    private fun getStoragePath(): String {
        return PolarisFileWrapper(ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context.applicationContext.filesDir.path, "bytebench").getAbsolutePath()
    }

    /**
     * Returns the writer that ComponentRegistry holds for this id, or null. startBenchmark treats
     * null with safe calls, so no benchmark runs and no error is raised.
     */
    fun getBenchmarkInstance(appID: Int): ScoreBundleWriter? {
        return ComponentRegistry.getInstance().getWriter(appID)
    }

    fun startBenchmark() {
        // The access key pair comes from the fields resolved at construction, and the SDK run is
        // limited to 30 seconds.
        val config: BenchmarkConfig = BenchmarkConfig.Builder().accessKey(ENG_ACCESS_KEY).accessSecret(ENG_ACCESS_SECRET).timeoutSeconds(30).build()
        // The app id is used as the id when looking up the writer.
        val cacheTaskByteBench: ScoreBundleWriter? = getBenchmarkInstance(ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").appIdInt)
        SystemClock.elapsedRealtime()
        // The callback is attached before start so that it is in place when the task finishes.
        // When the writer is null, both this call and the start call are skipped.
        cacheTaskByteBench?.setCallback(InitCallback())
        cacheTaskByteBench?.start(config)
    }

    override fun run() {
        try {
            SystemClock.elapsedRealtime()
            BenchmarkSdk.init(buildConfig())
            SystemClock.elapsedRealtime()
            startBenchmark()
            SystemClock.elapsedRealtime()
            // This call runs as soon as startBenchmark returns, before the benchmark has
            // completed. InitCallback calls it again on completion.
            DeviceScore.cacheScores()
        } catch (e: Throwable) {
            // Catches Throwable, not only Exception, so errors in SDK init or the benchmark start
            // do not escape the startup task.
            Ensure.reportThrowable(e)
        }
    }

    /**
     * The callback ignores task, code and message. Every completion, whether it succeeds or fails,
     * triggers cacheScores.
     */
    class InitCallback : ScoreCallback {

        override fun onComplete(task: ScoreTask, code: Int, message: String?) {
            DeviceScore.cacheScores()
        }
    }

}
