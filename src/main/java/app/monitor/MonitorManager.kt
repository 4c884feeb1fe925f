/*
 * Configures and starts the APM library from values supplied by providers looked up in
 * ServiceRegistry. init guards initApm with a volatile flag and a double-checked lock, so the full
 * setup completes at most once, and later calls retry it while an empty device id keeps it from
 * completing. initSlardar builds a second config that also carries the trusted, allowed and
 * excluded host lists from HostConfig, and it never consults the flag. Both configs install a
 * memory listener that reacts to "reach_top_java" with cleanup and a report. Both also attach a
 * params provider that supplies a numeric uid and a copy of the common params.
 */
package app.monitor

import android.content.Context
import android.text.TextUtils
import apmconfig.ApmInitConfig
import apmparams.ApmParamsProvider
import app.common.CommonParamsProvider
import app.diagnostics.Ensure
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.shop.Callback2
import app.shop.UserContextProvider
import appglobals.AppGlobals
import cachecontrol.CacheCleaner
import com.bytedance.apm.internal.ApmDelegate
import com.bytedance.memory.MemoryWidget
import org.json.JSONObject

/**
 * 管理 APM SDK & Slardar SDK
 */
object MonitorManager {
    /**
     * apm是否已经初始化.
     */
    @Volatile
    private var initialized = false

    /**
     * The volatile read skips the lock once the flag is set, and the inner check stops a second
     * thread from repeating the setup after it waited on the lock. The flag is set only when
     * initApm returns true, so an empty device id leaves it false and the next call tries again.
     */
    fun init(context: Context) {
        if (!initialized) {
            synchronized(this) {
                if (!initialized) {
                    val isSuccess = initApm(context)
                    if (isSuccess) {
                        initialized = true
                    }
                }
            }
        }
    }

    /**
     * 初始化APM
     */
    private fun initApm(context: Context): Boolean {
        // Provides the sdkVersion, versionName, channel and updateVersionCode used in the config
        // below.
        val applicationContext: AppContextProvider = ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )

        val deviceId = ServiceRegistry.first(
            UserContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
        ).deviceId

        // An empty device id aborts before anything is built or started, and returning false keeps
        // init's flag unset so the whole setup is retried later.
        if (deviceId.isEmpty()) {
            return false
        }
        val builder = ApmInitConfig.builder()
        builder.sdkVersion(applicationContext.sdkVersion)
        builder.versionName(applicationContext.versionName)       // app version
        builder.channel(applicationContext.channel)           // channel
        builder.updateVersionCode(applicationContext.updateVersionCode) // update_version_code
        builder.deviceId(
            ServiceRegistry.first(
                UserContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
            ).deviceId
        )                          // device_id
        builder.enabled(true)
        // The listener receives a string, and only "reach_top_java" triggers cleanup in
        // onReachTopJava.
        builder.memoryListener { s -> onReachTopJava(s) }                  // 内存到达阈值
        builder.memoryWidget(MemoryWidget(AppGlobals.instance().context(), null))                 // get application Context inner
        builder.paramsProvider(AppRequestInfo())

        com.bytedance.apm.b_2.a().c(builder.build())
        return true
    }

    /**
     * Only the exact value "reach_top_java" acts, while null, empty or any other string does
     * nothing. Every registered Callback2 runs first, then the launch cache is cleared, and then
     * one event is reported.
     */
    private fun onReachTopJava(s: String?) {
        // top内存回收处理逻辑
        if (!TextUtils.isEmpty(s) && s == "reach_top_java") {
            val leakCallbacks: Iterator<Callback2> = ServiceRegistry.iterator(
                Callback2::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppRuntimeInfoListener"
            )
            while (leakCallbacks.hasNext()) {
                leakCallbacks.next().run()
            }
            CacheCleaner.clearLaunchCache()
            reportMemoryEvent("ClearImageMemoryCache")
        }
    }

    private fun reportMemoryEvent(name: String) {
        // Skips when ApmDelegate.l().o("memory_event") is false or the name is empty. Any
        // exception, including one from building the JSON, goes to Ensure.reportThrowable instead
        // of escaping into the memory listener.
        try {
            if (!ApmDelegate.l()
                    .o("memory_event") || TextUtils.isEmpty(name)
            ) {
                return
            }
            // For "ClearImageMemoryCache" the category object is {"ClearImageMemoryCache":1}, with
            // no metric or extra data.
            val log = JSONObject()
            log.put(name, 1)
            com.bytedance.apm.c_2.k("memory_event", log, null, null)
        } catch (e: Exception) {
            Ensure.reportThrowable(e)
        }
    }


    /**
     * Same steps as onReachTopJava, and initSlardar's config installs this one as its listener.
     */
    private fun onReachTopJavaCallback(s: String?) {
        // top内存回收处理逻辑
        if (!TextUtils.isEmpty(s) && s == "reach_top_java") {
            val leakCallbacks: Iterator<Callback2> = ServiceRegistry.iterator(
                Callback2::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppRuntimeInfoListener"
            )
            while (leakCallbacks.hasNext()) {
                leakCallbacks.next().run()
            }
            CacheCleaner.clearLaunchCache()
            reportMemoryEvent("ClearImageMemoryCache")
        }
    }

    /**
     * 初始化 Slardar，带上域名配置
     */
    fun initSlardar() {
        val applicationContext: AppContextProvider = ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )
        val  apiHostConfig: HostConfig =
            ServiceRegistry.first(
                HostConfig::class.java,
                "com/bytedance/i18n/magellan/infra/slardar/ISlardarHostUrlConfig"
            )


        val builder =
            ApmInitConfig.builder()
        // The host lists come only from the registered HostConfig and are passed through
        // unchanged.
        builder.trustedHosts(apiHostConfig.getTrustedHosts())
        builder.allowedHosts(apiHostConfig.getAllowedHosts())
        builder.excludedHosts(apiHostConfig.getExcludedHosts())

        builder.sdkVersion(applicationContext.sdkVersion)
        builder.versionName(applicationContext.versionName)       // app version
        builder.channel(applicationContext.channel)           // channel
        builder.updateVersionCode(applicationContext.updateVersionCode) // update_version_code

        // Unlike initApm, an empty device id does not stop this setup, and the initialized flag is
        // neither read nor set.
        val deviceId = ServiceRegistry.first(
            UserContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
        ).deviceId
        builder.deviceId(deviceId)                          // device_id
        builder.enabled(true)


        builder.memoryListener { s -> onReachTopJavaCallback(s) }                  // 内存到达阈值
        builder.memoryWidget(MemoryWidget(AppGlobals.instance().context(), null))                 // get application Context inner
        builder.paramsProvider(SlardarRequestInfo())


        com.bytedance.apm.b_2.a().c(builder.build())
    }

    /**
     * Params provider for init's config, which reports no session id.
     */
    class AppRequestInfo : ApmParamsProvider {
        override fun getSessionId(): String? {
            return null
        }

        /**
         * Parses userId as a Long, so "1024" gives 1024. A non-numeric or empty id throws
         * NumberFormatException, which is reported and turned into 0.
         */
        override fun getUid(): Long {
            try {
                val deviceId = ServiceRegistry.first(
                    UserContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
                ).userId
                return deviceId.toLong()
            } catch (e: Exception) {
                Ensure.reportThrowable(e)
            }
            return 0
        }

        override fun getCommonParams(): Map<String, String> {
            // Copies the provider's map into a fresh HashMap on each call, so the caller gets its
            // own mutable snapshot.
            val headers = HashMap<String, String>()
            val melveRenCommonParams: CommonParamsProvider = ServiceRegistry.first(
                CommonParamsProvider::class.java,
                "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ICommonParamsService"
            )

            val commonParamsMap = melveRenCommonParams.getCommonParams()
            headers.putAll(commonParamsMap)
            return headers
        }
    }

    /**
     * Params provider for initSlardar's config, and it behaves the same as AppRequestInfo.
     */
    class SlardarRequestInfo : ApmParamsProvider {
        override fun getSessionId(): String? {
            return null
        }

        override fun getUid(): Long {
            try {
                val deviceId = ServiceRegistry.first(
                    UserContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
                ).userId
                return deviceId.toLong()
            } catch (e: Exception) {
                Ensure.reportThrowable(e)
            }
            return 0
        }

        override fun getCommonParams(): Map<String, String> {
            val headers = HashMap<String, String>()
            val melveRenCommonParams: CommonParamsProvider = ServiceRegistry.first(
                CommonParamsProvider::class.java,
                "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ICommonParamsService"
            )

            val commonParamsMap = melveRenCommonParams.getCommonParams()
            headers.putAll(commonParamsMap)
            return headers
        }
    }

}
