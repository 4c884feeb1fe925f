/*
 * Wraps an optional custom BaseKitLifecycle and forwards each overridden callback to it, adding
 * its own work for a few events. On release, detach and view detach it first clears the
 * HybridContext props. Release and view detach then release the container by containerId, passing
 * true on release and false on view detach. Kit creation and preparation start report perf events
 * through an IPerfDependence when the context supplies one. This internal work always runs before
 * the custom callback, and every forward is skipped when customLifeCycle is null. Callbacks not
 * overridden here, such as onFirstDraw or onTimingReady, are not forwarded at all.
 */
package app.hybrid.kit

import app.concurrent.LifecycleEvent
import app.concurrent.LifecycleEventHelper
import app.hybrid.runtime.ContainerManager
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.IPerfDependence

public class KitLifecycleDelegate(private val hybridContext: HybridContext, private val customLifeCycle: BaseKitLifecycle?) : BaseKitLifecycle() {
    public override fun onKitViewReady(view: KitView): Unit {
        customLifeCycle?.onKitViewReady(view)
    }

    public override fun onPageStart(view: KitView, url: String): Unit {
        customLifeCycle?.onPageStart(view, url)
    }

    public override fun onPageFinished(view: KitView, url: String): Unit {
        customLifeCycle?.onPageFinished(view, url)
    }

    public override fun onExtraInfo(extra: Map<String, Any?>): Unit {
        customLifeCycle?.onExtraInfo(extra)
    }

    /**
     * Releases the container with true, then notifies the custom lifecycle.
     */
    public override fun onRelease(): Unit {
        // Props are cleared before the container is released, so the release never sees stale page
        // props.
        hybridContext.hybridContextProps.clear()
        ContainerManager.instance.releaseContainer(hybridContext.containerId, true)
        customLifeCycle?.onRelease()
    }

    /**
     * The custom result is returned; the base result is discarded.
     */
    public override fun shouldInterceptUrl(view: KitView, willLoadUrl: String): KitLoadResult? {
        val result = customLifeCycle?.shouldInterceptUrl(view, willLoadUrl)
        super<BaseKitLifecycle>.shouldInterceptUrl(view, willLoadUrl)
        return result
    }

    public override fun onLoadStarted(): Unit {
        customLifeCycle?.onLoadStarted()
    }

    /**
     * Because only the three-argument form is overridden, the custom lifecycle reaches its
     * two-argument onLoadFailed only through its own default routing.
     */
    public override fun onLoadFailed(view: KitView, url: String, reason: String?): Unit {
        customLifeCycle?.onLoadFailed(view, url, reason)
    }

    public override fun onKitCreated(view: KitView): Unit {
        // When no IPerfDependence is available this is null and no perf event is sent, but the
        // custom callback still runs.
        val iPerfDependence = hybridContext.getDependency<IPerfDependence>(IPerfDependence::class.java)
        // Both the PREPARE_COMPONENT_END and CREATE_COMPONENT_END events go together into a single
        // onCreateComponentEnd report.
        iPerfDependence?.onCreateComponentEnd(LifecycleEventHelper.buildPerfEvents(hybridContext, LifecycleEvent.PREPARE_COMPONENT_END, LifecycleEvent.CREATE_COMPONENT_END))
        customLifeCycle?.onKitCreated(view)
    }

    public override fun onPrepareStart(): Unit {
        val iPerfDependence = hybridContext.getDependency<IPerfDependence>(IPerfDependence::class.java)
        iPerfDependence?.onPrepareComponentStart(LifecycleEventHelper.buildPerfEvents(hybridContext, LifecycleEvent.PREPARE_COMPONENT_START))
        customLifeCycle?.onPrepareStart()
    }

    public override fun onTemplateLoaded(templateArray: ByteArray?, baseUrl: String?): Unit {
        customLifeCycle?.onTemplateLoaded(templateArray, baseUrl)
    }

    public override fun onKitTypeSelected(kitType: KitType): Unit {
        customLifeCycle?.onKitTypeSelected(kitType)
    }

    public override fun onKitError(view: KitView, url: String, hybridKitError: KitErrorInfo): Unit {
        // The whole error object is passed on, so the custom lifecycle's own onKitError decides
        // whether it falls back to onLoadFailed with errorReason.
        customLifeCycle?.onKitError(view, url, hybridKitError)
    }

    public override fun onDetach(): Unit {
        hybridContext.hybridContextProps.clear()
        customLifeCycle?.onDetach()
    }

    public override fun onViewDetached(kitView: KitView): Unit {
        hybridContext.hybridContextProps.clear()
        // The order is the same as in onRelease, clearing props and then the container, but the
        // release flag is false here.
        ContainerManager.instance.releaseContainer(hybridContext.containerId, false)
        customLifeCycle?.onViewDetached(kitView)
    }
}
