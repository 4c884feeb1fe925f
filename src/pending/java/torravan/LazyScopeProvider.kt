/*
 * Supplies a CoroutineScope that is built on the first read of value and reused afterwards. It
 * dispatches on the given executor under a SupervisorJob, so a failing child does not cancel its
 * siblings.
 */
package torravan

import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import provider.ValueProvider

class LazyScopeProvider(private val executor: Executor): ValueProvider<CoroutineScope> {
    private var cached: CoroutineScope? = null

    override val value: CoroutineScope
        get() = cached ?: run {
            CoroutineScopeHolder(
                SupervisorJob() + executor.asCoroutineDispatcher()
            ).also {
                cached = it
            }
        }
}
