/*
 * Adapts a CoroutineContext into a CoroutineScope whose close() cancels that context's job.
 */
package torravan

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CoroutineScopeHolder(override val coroutineContext: CoroutineContext):
    Closeable, CoroutineScope {

    override fun close() {
        coroutineContext.cancel()
    }
}
