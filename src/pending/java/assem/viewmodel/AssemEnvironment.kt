/*
 * Holds process-wide settings for the assem view-model layer in one object: boolean feature flags
 * exposed through read-only is getters, the executors that work is run on, and the fetcher. The
 * work executor is the configured one or, when none is set, a DefaultExecutor built lazily on
 * first use; the background executor falls back to the work executor. isInitialized decides which
 * lookup path the hierarchy data providers take. The config, clientContext and networkConfig
 * getters return null.
 */
package assem.viewmodel

import androidx.annotation.RestrictTo
import com.bytedance.assem.arch.reused.ReusedAssem
import concurrency.DefaultExecutor
import concurrency.DefaultScheduler
import java.util.concurrent.Executor
import kotlin.reflect.KClass
import lazyinit.createLazy

object AssemEnvironment {

    /**
     * Read through isInitialized; when true, provideHierarchyData and
     * provideViewModelHierarchyData look data up as a HierarchySource instead of searching
     * hierarchies or a data store.
     */
    private var initialized: Boolean = false

    /**
     * Starts true, while every other flag here starts false.
     */
    private var autoRefresh: Boolean = true

    /**
     * Null means workExecutor falls back to the lazily built DefaultExecutor.
     */
    private var executor: Executor? = null
    /**
     * Null means backgroundExecutor uses the same executor as workExecutor, so the two may run
     * work on one pool.
     */
    private var fallbackExecutor: Executor? = null
    private var preloadEnabled = false
    private var trackingEnabled = false
    private var warmupEnabled = false
    private var debugEnabled = false
    private var lazyInflateEnabled = false
    private var reuseEnabled = false
    private var asyncBindEnabled = false
    private var strictModeEnabled = false
    private var verboseLogEnabled = false
    private var monitorEnabled = false
    private var fragmentSupportEnabled = false
    private var hierarchyCacheEnabled = false
    private var viewModelStoreEnabled = false

    /**
     * Starts as the DefaultRemoteFetcher object.
     */
    private var fetcher: AssemFetcher = DefaultRemoteFetcher

    val layers: List<KClass<out ReusedAssem<*>>> = emptyList()

    /**
     * Built through createLazy, so no DefaultExecutor exists until workExecutor is read with no
     * executor set, and later reads reuse that instance.
     */
    private val defaultExecutorLazy: Lazy<DefaultExecutor> = createLazy { DefaultExecutor() }

    private val defaultSchedulerLazy: Lazy<DefaultScheduler> = createLazy { DefaultScheduler() }

    private fun defaultExecutor(): Executor = defaultExecutorLazy.value

    /**
     * Restricted to library scope; resolves to executor if set, otherwise the shared default
     * instance.
     */
    @get:RestrictTo(RestrictTo.Scope.LIBRARY)
    val workExecutor: Executor
        get() = executor ?: defaultExecutor()

    // falls back to the work executor when no dedicated one is set
    @get:RestrictTo(RestrictTo.Scope.LIBRARY)
    val backgroundExecutor: Executor
        get() = fallbackExecutor ?: workExecutor

    val isAutoRefresh: Boolean
        get() = autoRefresh

    val isWarmupEnabled: Boolean
        get() = warmupEnabled

    val isTrackingEnabled: Boolean
        get() = trackingEnabled

    val isDebugEnabled: Boolean
        get() = debugEnabled

    val isInitialized: Boolean
        get() = initialized

    val isPreloadEnabled: Boolean
        get() = preloadEnabled

    val isLazyInflateEnabled: Boolean
        get() = lazyInflateEnabled

    val isReuseEnabled: Boolean
        get() = reuseEnabled

    val isAsyncBindEnabled: Boolean
        get() = asyncBindEnabled

    val isStrictModeEnabled: Boolean
        get() = strictModeEnabled

    val isVerboseLogEnabled: Boolean
        get() = verboseLogEnabled

    val isMonitorEnabled: Boolean
        get() = monitorEnabled

    val isFragmentSupportEnabled: Boolean
        get() = fragmentSupportEnabled

    val isHierarchyCacheEnabled: Boolean
        get() = hierarchyCacheEnabled

    val isViewModelStoreEnabled: Boolean
        get() = viewModelStoreEnabled

    val config: AssemSlot?
        get() = null

    val clientContext: CornerShape?
        get() = null

    val networkConfig: AssemScope?
        get() = null

}
