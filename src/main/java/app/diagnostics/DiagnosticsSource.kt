/*
 * Supplies a nullable Boolean state flow, a coroutine context and string headers.
 */
package app.diagnostics

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow

interface DiagnosticsSource {

    fun observeState(): Flow<Boolean?>

    fun getCoroutineContext(): CoroutineContext

    fun getHeaders(): Map<String, String>
}
