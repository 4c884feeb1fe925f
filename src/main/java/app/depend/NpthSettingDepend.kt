/*
 * Feeds the diagnostics source with a readiness flow, the main dispatcher and a region header. The
 * readiness flow wraps the settings state flow and maps each value to a boolean only while it is
 * being collected, keeping no state of its own.
 */
package app.depend

import app.common.RegionParam
import app.diagnostics.DiagnosticsSource
import app.registry.ServiceRegistry
import executor.ExecutorDispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import seller.settings.RawSettings
import seller.settings.SettingsFlowProvider
import kotlin.coroutines.CoroutineContext

internal class NpthSettingDepend : DiagnosticsSource {
    override fun observeState(): Flow<Boolean> {
        return LoginStateFlow(SettingsFlowProvider.settingsState)
    }

    override fun getCoroutineContext(): CoroutineContext = ExecutorDispatchers.mainDispatcher

    override fun getHeaders(): Map<String, String> =
        mapOf(
            "region" to ServiceRegistry.loadOne(RegionParam::class.java)!!.get()
        )

    // Emits whether a settings value is present for each upstream value.
    class LoginStateFlow(private val flow: Flow<RawSettings?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(LoginStateCollector(collector))
        }

        class LoginStateCollector(private val collector: FlowCollector<Boolean>) :
            FlowCollector<RawSettings?> {
            override suspend fun emit(value: RawSettings?) {
                // Repeated values are passed on unchanged, so equal booleans can be emitted one
                // after another.
                collector.emit(value != null)
            }
        }
    }
}
