/*
 * Starts a background coroutine that collects the settings flow. On the first non-null emission
 * for which SysOptimizeSetting enables JIT compile methods, it calls
 * JitCompileMethodCrash.optimize with the app context. The started flag, shared between the task
 * and its collector, guards that call.
 */
package com.bytedance.i18n.magellan.infra.stability.sysoptimize

import kotlinx.coroutines.launch

/**
 * Applies the JIT compile crash optimization once settings arrive and the switch is enabled.
 */
class SysOptimizeInitTask : app.startup.BaseStartupTask() {
    private val started = java.util.concurrent.atomic.AtomicBoolean(false)
    override fun run() {
        // run() returns at once; this task neither joins nor cancels the collecting coroutine.
        kotlinx.coroutines.CoroutineScope(executor.ExecutorDispatchers.backgroundDispatcher).launch {
            seller.settings.SettingsFlowProvider.settingsState.collect(SettingsCollector(this@SysOptimizeInitTask))
        }
    }

    private class SettingsCollector(private val task: SysOptimizeInitTask) : kotlinx.coroutines.flow.FlowCollector<seller.settings.RawSettings?> {
        override suspend fun emit(value: seller.settings.RawSettings?) {
            // Null emissions are ignored; the switch is read only once a non-null value arrives.
            if (value == null) {
                return
            }
            // The config is fetched again on each emission, so a later emission that turns the
            // switch on can still trigger the call.
            if (com.bytedance.i18n.magellan.infra.stability.sysoptimize.SysOptimizeSetting.fetchConfig().enableJitCompileMethod) {
                // Runs only once, even if settings are emitted again
                if (task.started.compareAndSet(false, true)) {
                    com.bytedance.sysoptimizer.JitCompileMethodCrash.optimize(app.registry.ServiceRegistry.first(com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext())
                }

            }
        }

    }
}
