/*
 * Supplies the settings framework with its configuration, built from the app context service found
 * in ServiceRegistry. getConfig assembles a SettingsConfig from request services, app info, the
 * shared-preferences provider, the IO executor and a main-process flag, with caching turned on.
 * getLazyConfig carries only the update version code.
 */
package com.bytedance.i18n.magellan.infra.settings_wrapper.impl

import settingsconfig.LazySettingsConfig
import settingsconfig.SettingsConfig

import app.registry.ServiceRegistry
import com.bytedance.news.common.settings.SettingsConfigProvider
import com.bytedance.news.common.settings.internal.ProcessUtils

import executor.SonicExecutors

import settings.AppSettingsRequest
import settings.SettingsAbVersionService
import settings.SettingsRequestServiceImpl
import settings.SettingsRequestV3ServiceImpl
import settings.SharedPreferencesProvider

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
class SettingsConfigProviderImpl : SettingsConfigProvider {
    /**
     * Held as a field, so every SettingsConfig built by this provider shares one AB version
     * service, while the request services are created anew on each call.
     */
    private val settingsAbVersionService = SettingsAbVersionService()

    override fun getConfig(): SettingsConfig {
        val appContextProvider = ServiceRegistry.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")

        // Computed on each call from the app context, so the flag reflects the process this code
        // runs in.
        val mainProcess = ProcessUtils.isMainProcess(appContextProvider.context)

        return SettingsConfig.Builder()
            .setContext(appContextProvider.context)
            .setAppSettingsRequest(AppSettingsRequest())
            .setAbVersionService(settingsAbVersionService)
            .setSettingsRequestV3Service(SettingsRequestV3ServiceImpl())
            .setSettingsRequestService(SettingsRequestServiceImpl())
            .setAppInfo(appContextProvider.appInfo)
            .setCacheEnabled(true)
            .setSharedPreferencesProvider(SharedPreferencesProvider())
            .setExecutor(SonicExecutors.ioExecutor)
            .setMainProcess(mainProcess)
            .build()
    }

    override fun getLazyConfig(): LazySettingsConfig {
        val appContextProvider = ServiceRegistry.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")

        return LazySettingsConfig.Builder()
            .setUpdateVersionCode(appContextProvider.updateVersionCode)
            .build()
    }
}
