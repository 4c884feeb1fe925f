/*
 * Creates hybrid kit views and manages the shared kit runtime through one companion object.
 * createView picks a provider from a lazily built array by the context's kit type.
 * createLiteKitView records open timings, makes sure ApiFactory is initialized, schedules context
 * dependencies on the main thread, lets the init param handler and the BaseKit chain rewrite the
 * schema params, and then builds the view with ApiFactory.liteViewProvider. Both paths tag the
 * context with the view and the kit type name and mark it CREATED. Release and destroy calls
 * choose between two locks based on ContainerManager.isOptimizeInitLock, and the remaining
 * functions forward to ApiFactory, WebKitInitializer, ContainerManager and PerfRegistry.
 */
package app.hybrid.runtime

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.lifecycle.Lifecycle
import com.bytedance.hybrid.common.autoservice.ISDUIAPI
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.param.HybridScopes
import com.zenlafen.tasm.z0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.concurrent.GetLifeCycleFromContext
import app.concurrent.LifecycleEvent
import app.service2.ServiceHub
import app.activity.ActivityTracker
import app.concurrent.PerfRegistry
import app.hybrid.core.KitViewHelper
import app.hybrid.core.timings
import app.hybrid.core.setOpenTime
import app.hybrid.core.setPluginEndTime
import app.hybrid.core.setStartTime
import app.hybrid.kit.ResourceInfoProvider
import app.hybrid.kit.BaseKitLifecycle
import app.hybrid.kit.KitView
import app.hybrid.prepare.ContextPreparer
import bridge6.ResourceInfo
import app.registry.ServiceRegistry
import app.dispatch.BaseKit
import app.dispatch.KitInitParamHandler
import app.dispatch.defaults.DefaultBaseKit
import app.webkit.WebKitInitializer
import welvefen.HybridKit as ApiFactory
import welvefen.KitHolder
import lazy.core.MainThreadExecutor

class HybridKit {
    companion object {
        private val tag = "HybridKit"

        /**
         * Single slot shared by every caller; while it is null, no notification is sent.
         */
        private var hybridContextCallback: ((HybridContext) -> Unit)? = null

        /**
         * Built on first access and then fixed, so a later ServiceRegistry entry is not picked up;
         * the SDUI entry is null when no ISDUIAPI is found.
         */
        private val lazyProviders by lazy {
            arrayOf(
                WebKitInitializer.getViewProvider(),
                ApiFactory.welveFenProvider,
                ServiceRegistry.firstOrNull(ISDUIAPI::class.java)?.getSduiKitViewProvider(),
            )
        }

        private val kitHolder = KitHolder()

        fun createView(
            scheme: HybridSchemaParam,
            param: HybridContext,
            context: Context,
            lifeCycle: BaseKitLifecycle?
        ): KitView? {
            // A null array entry never produces a view: if it is the first match, firstOrNull
            // yields null and the method returns null.
            val provider = lazyProviders.firstOrNull{ p -> p?.kitType == param.hybridParams?.type } ?: return null
            val view = provider.createView(scheme, param, context, lifeCycle)
            // The kit name is the enum name lowercased, e.g. KitType.WEB gives "web"; the view
            // argument is null when the provider returned no view.
            param.hybridContextProps.setKitInfo(view?.getView(), param.hybridParams?.type?.name?.lowercase())
            param.lifeCycleState = Lifecycle.State.CREATED
            KitViewHelper.attach(view?.getView()?.context, view)
            return view
        }

        fun createLiteKitView(
            scheme: HybridSchemaParam,
            param: HybridContext,
            context: Context,
            lifeCycle: BaseKitLifecycle? = null
        ): KitView? {
            val t = param.timings
            // Start and open time are both set from this one value, so the two marks read the same
            // instant.
            val time = param.GetLifeCycleFromContext(
                LifecycleEvent.PLUGIN_EXECUTE_START,
                LifecycleEvent.START,
                LifecycleEvent.OPEN_TIME
            )
            t.setStartTime(time)
            t.setOpenTime(time)
            // Runs before any ApiFactory provider is used further down.
            prepareKit()
            // The callback fires only for contexts whose plugins were not traversed, and before
            // the plugin end time is taken, so its run time falls inside that span.
            if (!param.hasTraversePlugin) {
                notifyContextCallback(param)
            }
            t.setPluginEndTime(param.GetLifeCycleFromContext(LifecycleEvent.PLUGIN_EXECUTE_END))

            // Fill in context dependencies asynchronously
            MainThreadExecutor.getInstance().execute {
                // Each dependency gets its own coroutine on Dispatchers.Main, which dispatches
                // instead of running inline, so none of these dependencies is guaranteed to be in
                // param when the view is created below.
                HybridScopes.getCoroutineScope(context, param).launch(Dispatchers.Main) {
                    ContextPreparer.prepare(param)
                }
                // lynx dependency
                HybridScopes.getCoroutineScope(context, param).launch(Dispatchers.Main) {
                    param.putDependency(z0_2::class.java, z0_2())
                }
                // resource info
                HybridScopes.getCoroutineScope(context, param).launch(Dispatchers.Main) {
                    // The stored value is null when no ResourceInfoProvider is found for
                    // param.bidFrom.
                    param.putDependency(ResourceInfo::class.java,
                        ServiceHub.getInstance().findService(
                            param.bidFrom,
                            ResourceInfoProvider::class.java
                        )?.resourceInfo)
                }
            }

            // basekit
            param.putDependency(BaseKit::class.java, DefaultBaseKit())
            val initParamHandler = param.getDependency(
                KitInitParamHandler::class.java)
            // Starts from the DefaultBaseKit registered just above and follows next() until it is
            // null or not a BaseKit, so each kit in the chain updates the same hybridParams in
            // turn.
            var basekit = param.getDependency(BaseKit::class.java)
            val processor = param.hybridParams
            // Without hybridParams, neither the init param handler nor the BaseKit chain runs;
            // when both run, the handler goes first.
            if (processor != null) {
                initParamHandler?.handleKitInitParam(processor)
                //遍历所有实现 BaseKit 的类，更新 schemaParams 参数
                while (basekit != null) {
                    basekit.handleKitInitParam(processor)
                    basekit = basekit.next() as? BaseKit
                }
            }

            // Uses the schema params as the handlers left them, and falls back to the scheme
            // argument only when hybridParams or its schemaParams is null.
            val view = ApiFactory.liteViewProvider.createView(param.hybridParams?.schemaParams ?: scheme, param, context, lifeCycle)

            param.hybridContextProps.setKitInfo(view?.getView(), param.hybridParams?.type?.name?.lowercase())
            param.lifeCycleState = Lifecycle.State.CREATED

            return view
        }


        fun prepareKit() {
            ApiFactory.ensureInitialized()
        }

        fun getCurrentActivity(): Activity? {
            return ActivityTracker.currentActivity()
        }

        // Uses the shared container lock when the optimized init lock is enabled
        fun releaseContext(hybridContext: HybridContext? = null) {
            // The two paths lock different monitors, the companion object or
            // ContainerManager.lock, so the mode decides which other calls this one excludes.
            if (ContainerManager.isOptimizeInitLock()) {
                releaseContextOnLock(hybridContext)
            } else {
                releaseContextSync(hybridContext)
            }
        }

        /**
         * Locks the companion object, the same monitor that destroyContextSync uses.
         */
        @Synchronized
        fun releaseContextSync(hybridContext: HybridContext?) {
            doReleaseContext(hybridContext)
        }

        fun releaseContextOnLock(hybridContext: HybridContext?) {
            // Shares this monitor with destroyContextOnLock.
            synchronized(ContainerManager.lock) {
                doReleaseContext(hybridContext)
            }
        }

        private fun doReleaseContext(hybridContext: HybridContext?) {
            ApiFactory.setupHybridContext(hybridContext)
        }

        fun destroyContext(hybridContext: HybridContext? = null) {
            if (ContainerManager.isOptimizeInitLock()) {
                destroyContextOnLock(hybridContext)
            } else {
                destroyContextSync(hybridContext)
            }
        }

        @Synchronized
        fun destroyContextSync(hybridContext: HybridContext?) {
            doDestroyContext(hybridContext)
        }

        fun destroyContextOnLock(hybridContext: HybridContext?) {
            synchronized(ContainerManager.lock) {
                doDestroyContext(hybridContext)
            }
        }


        private fun doDestroyContext(hybridContext: HybridContext?) {
            WebKitInitializer.initWebKit(hybridContext)
        }

        fun isInitialized(): Boolean {
            return ApiFactory.isInitialized()
        }

        fun setLocale(locale: String) {
            ApiFactory.updateLocale(locale)
        }

        fun initialize(hybridConfig: HybridConfig, application: Application) {
            // Uses ContainerManager.instance, the manager whose lock mode steers the release and
            // destroy paths.
            ContainerManager.instance.initialize(hybridConfig, application)
        }

        /**
         * Sets the callback invoked for hybrid contexts whose plugins were not traversed.
         */
        fun setContextCallback(block: (HybridContext) -> Unit) {
            // Replaces any earlier block, so only the latest one is invoked.
            hybridContextCallback = block
        }

        private fun notifyContextCallback(hybridContext: HybridContext) {
            hybridContextCallback?.invoke(hybridContext)
        }

        fun setGlobalProp(key: String, value: Any) {
            // Forwards to the shared PerfRegistry instance; value cannot be null by its type.
            PerfRegistry.instance.updateGlobalProps(key, value)
        }

        fun isLiteEnabled(): Boolean {
            return WebKitInitializer.isInited()
        }
    }
}
