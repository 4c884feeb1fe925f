/*
 * Adapts an ExecutorService into a coroutine dispatcher, so coroutines using it run their blocks
 * on that executor's threads. dispatch hands each block to execute(). plus refuses to combine with
 * a main-thread dispatcher when the caller is already on the main thread, as reported by a
 * provider looked up from ServiceRegistry.
 */
package executor

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.registry.ServiceRegistry
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher

class ExecutorDispatcher(private val executor: ExecutorService) : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            executor.execute(block)
        } catch (e: RejectedExecutionException) {
            // 被拒绝的任务直接忽略
        }
    }

    /**
     * Exposes the wrapped pool so callers can submit work to it directly instead of going through
     * coroutine dispatch.
     */
    fun getExecutor(): ExecutorService {
        return executor
    }

    /**
     * 增加了一个检查：AppContextProvider.isMainThread()为true时，不允许合并主线程dispatcher
     */
    override fun plus(context: CoroutineContext): CoroutineContext {
        // The provider is looked up on every call; if the registry returns null, the check is
        // skipped and plus behaves like the default.
        val appContextProvider = ServiceRegistry.getService(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )
        // Both conditions must hold: adding a context whose interceptor is a
        // MainCoroutineDispatcher throws only on the main thread, while the same call from a
        // worker thread, or with any other interceptor, reaches super.plus.
        if (appContextProvider != null && appContextProvider.isMainThread()
            && context[ContinuationInterceptor] is MainCoroutineDispatcher
        ) {
            throw UnsupportedOperationException("you can not plus a context running in main thread. because it's meaningless")
        }
        return super.plus(context)
    }
}
