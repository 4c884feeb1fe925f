/*
 * No-op DiagnosticsSource returning empty headers, GlobalScope's context and the flow from
 * j0_2.a(null).
 */
package app.diagnostics

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.j0_2

class EmptyDiagnosticsSource : DiagnosticsSource {

    override fun observeState(): Flow<Boolean?> = j0_2.a(null)

    /**
     * GlobalScope's context is empty, with no Job.
     */
    override fun getCoroutineContext(): CoroutineContext = GlobalScope.coroutineContext

    override fun getHeaders(): Map<String, String> = emptyMap()
}
