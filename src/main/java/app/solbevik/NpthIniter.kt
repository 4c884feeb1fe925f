/*
 * Starts the Npth crash reporter and keeps its upload endpoints in line with remote settings. init
 * first sets debug mode from the app context, then calls Npth.init with an ICommonParams object
 * that Npth can query for headers, user id and device id. It then launches a coroutine on the
 * SettingDepend coroutine context that collects the settings state flow. Each non-null emission
 * reads the current host config and pushes its crash and log URLs to the object returned by
 * d0_2.c().
 */
package app.solbevik

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.shop.UserContextProvider
import deviceid.DeviceIdHelper
import app.registry.ServiceRegistry
import logging.Logger2 as Logger
import app.diagnostics.NpthHostConfig as HostConfig
import app.diagnostics.DiagnosticsSource as SettingDepend
import com.bytedance.crash.ICommonParams
import com.bytedance.crash.Npth
import com.bytedance.crash.d0_2
import com.bytedance.i18n.magellan.infra.npthwrapper.HostConfigSetting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

object NpthIniter {
    /**
     * Each call runs Npth.init again and launches its own collector coroutine.
     */
    fun init() {
        val appContext = ServiceRegistry.getService(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
        // Set before Npth.init so the debug flag is already in place when initialization runs.
        d0_2.c().setDebugMode(appContext.isDebugMode)
        Npth.init(appContext.context, object : ICommonParams {
            // The provider is fetched again on each call, so the values are current. Headers from
            // SettingDepend are merged last, so a header keyed "aid" or "channel" replaces the
            // built-in value.
            override fun getCommonParams(): Map<String, Any> {
                val appContextProvider = ServiceRegistry.getService(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
                val map: MutableMap<String, Any> = hashMapOf(
                        "aid" to appContextProvider.appId,
                        "channel" to appContextProvider.channel,
                        "app_version" to appContextProvider.versionName,
                        "version_code" to appContextProvider.versionCode,
                        "update_version_code" to appContextProvider.updateVersionCode,
                        "release_build" to appContextProvider.releaseBuild
                )
                map.putAll(ServiceRegistry.getService(SettingDepend::class.java, "com/bytedance/i18n/magellan/infra/npthwrapper/SettingDepend").getHeaders())
                return map
            }

            // An id of "12345" yields 12345. A non-numeric id throws NumberFormatException and
            // falls through to 0. Other exceptions are not caught.
            override fun getUserId(): Long {
                try {
                    return ServiceRegistry.getService(UserContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider").iId.toLong()
                } catch (ignored: NumberFormatException) {
                    // a non-numeric id is reported as 0
                }
                return 0
            }

            // Session, patch and plugin info are not supplied; each of these returns null.
            override fun getSessionId(): String? {
                return null
            }

            override fun getPatchInfo(): List<String>? {
                return null
            }

            override fun getPluginInfo(): Map<String, Int>? {
                return null
            }

            // orEmpty maps a null device id to an empty string to meet the non-null return type.
            override fun getDeviceId(): String {
                return DeviceIdHelper.getDeviceId().orEmpty()
            }
        }, true, true, true)
        // The collector lives as long as the SettingDepend context. collect suspends until the
        // flow completes.
        CoroutineScope(ServiceRegistry.getService(SettingDepend::class.java, "com/bytedance/i18n/magellan/infra/npthwrapper/SettingDepend").getCoroutineContext()).launch {
            ServiceRegistry.getService(SettingDepend::class.java, "com/bytedance/i18n/magellan/infra/npthwrapper/SettingDepend").observeState().collect(object : FlowCollector<Boolean?> {
                override suspend fun emit(value: Boolean?) {
                    // Only null is skipped. Both true and false trigger a reload, because the
                    // value itself is never read.
                    if (value != null) {
                        Logger.log("NpthIniter", "setting change")
                        val manager = d0_2.c()
                        val hostConfig: HostConfig = HostConfigSetting.getHostConfig2().npthHost
                        // Only non-empty URLs are applied. An empty field leaves the URL set
                        // earlier in place, so a partial config does not clear an endpoint.
                        if (hostConfig.javaCrashUrl.isNotEmpty()) {
                            manager.setJavaCrashUploadUrl(hostConfig.javaCrashUrl)
                        }
                        if (hostConfig.launchCrashUrl.isNotEmpty()) {
                            manager.setLaunchCrashUrl(hostConfig.launchCrashUrl)
                        }
                        if (hostConfig.nativeCrashUrl.isNotEmpty()) {
                            manager.setNativeCrashUrl(hostConfig.nativeCrashUrl)
                        }
                        if (hostConfig.alogUploadUrl.isNotEmpty()) {
                            manager.setAlogUploadUrl(hostConfig.alogUploadUrl)
                        }
                    }
                }
            })
        }
    }
}
