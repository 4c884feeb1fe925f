/*
 * Sets up Logger2 at startup. It builds a LoggerConfig from the app context with file and buffer
 * sizes, encryption and compression. It picks level 2 with debug mode when the provider reports
 * debug, or level 4 otherwise. It then collects settings on the main dispatcher to set the monitor
 * host. Finally it hands Npth the log directory, a flush-on-crash callback and an
 * AlogUploadFilesProvider.
 */
package app.diagnostics2

import logging.Logger2
import alog.LoggerConfig
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.crash.Npth
import com.bytedance.i18n.magellan.infra.npthwrapper.HostConfigSetting
import executor.ExecutorDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import monitor.ApiFactory
import seller.settings.RawSettings
import seller.settings.SettingsFlowProvider

object AlogInitializer {

    fun init() {
        val provider = ServiceRegistry.first<IAppContextProvider>()
        val config = LoggerConfig.Builder(provider.context)
            .setMaxFileSize(20 shl 18)
            .setBufferSize(8 shl 18)
            .setEncrypt(true)
            .setCompress(true)
        if (provider.isDebug) {
            Logger2.setLevel(2)
            Logger2.setDebugMode(true)
        } else {
            Logger2.setDebugMode(false)
            Logger2.setLevel(4)
        }
        Logger2.setConfig(config.build())

        // GlobalScope ties this collection to no lifecycle; it runs as long as settingsState keeps
        // emitting.
        GlobalScope.launch(ExecutorDispatchers.mainDispatcher) {
            SettingsFlowProvider.settingsState.collect(HostConfigCollector)
        }
        Npth.enableALogCollector(Logger2.logger.getLogDir(), { onCrash() }, AlogUploadFilesProvider())
        if (provider.isDebug) {
            Logger2.setLevel(2)
            Logger2.setDebugMode(true)
        } else {
            Logger2.setDebugMode(false)
            Logger2.setLevel(4)
        }
    }

    private fun onCrash() {
        Logger2.flush()
    }

    // Points the monitor at the configured host once settings arrive, falling back to the default one.
    private object HostConfigCollector : FlowCollector<RawSettings?> {
        override suspend fun emit(value: RawSettings?) {
            // A null emission changes nothing; for non-null settings the host is read from
            // HostConfigSetting, not from the emitted value.
            value?.let {
                if (HostConfigSetting.getHostConfig2().alogUploadHost.isNotEmpty()) {
                    ApiFactory.setMonitorHost(HostConfigSetting.getHostConfig2().alogUploadHost)
                } else {
                    ApiFactory.setMonitorHost("https://telemetry.example")
                }
            }
        }

    }

}
