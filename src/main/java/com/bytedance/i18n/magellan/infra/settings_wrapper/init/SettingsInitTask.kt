/*
 * Startup task that sets up the settings flow, registers an activity lifecycle observer and
 * listens for device registration. When the device ID changes, the listener waits on a background
 * dispatcher for the settings state to become non-null. It then initializes the flow provider
 * again and removes itself, so the re-initialization follows the first successful wait.
 */
package com.bytedance.i18n.magellan.infra.settings_wrapper.init

import app.applog.DeviceConfigUpdateDispatcher
import app.device.RegionListener
import app.registry.ServiceRegistry
import executor.ExecutorDispatchers

import app.startup.BaseStartupTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.first

import seller.settings.SettingsFlowProvider

import settings.ActivityLifecycleObserver

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
class SettingsInitTask : BaseStartupTask() {

    override fun run() {
        // init settings flow
        SettingsFlowProvider.initFlowProvider()

        // init activity lifecycle listener
        val appContextProvider = ServiceRegistry.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
        appContextProvider.context.registerActivityLifecycleCallbacks(ActivityLifecycleObserver())

        // add a device registration event listener
        DeviceConfigUpdateDispatcher
            .addListener(DeviceRegistrationListener())
    }

    class DeviceRegistrationListener: RegionListener {
        override fun onDeviceIdChanged(did: String?, iid: String?) {
            // Each ID change starts its own coroutine in a fresh scope, so overlapping changes can
            // each re-run initFlowProvider before unregister takes effect.
            CoroutineScope(ExecutorDispatchers.backgroundDispatcher).launch {
                val result = waitForSettingsInitialization()

                if(result) {
                    SettingsFlowProvider.initFlowProvider()
                    unregister()
                }
            }
        }

        override fun onDeviceConfigChanged(success: Boolean, noPreviousDid: Boolean) {}

        override fun onDeviceConfigFinished(success: Boolean) {}

        private fun unregister() {
            DeviceConfigUpdateDispatcher
                .removeListener(this)
        }

        /**
         * Returns true once settingsState emits a non-null value within 5000 ms. If time runs out,
         * withTimeout throws a cancellation exception that ends the launched coroutine, so the
         * listener stays registered and a later ID change tries again.
         */
        private suspend fun waitForSettingsInitialization(): Boolean {
            // Wait for the settings to be initialized.
            return withTimeout(5000L) {
                SettingsFlowProvider.settingsState.first { it != null }
                true
            }
        }
    }
}
