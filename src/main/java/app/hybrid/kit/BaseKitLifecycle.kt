package app.hybrid.kit

/**
 * All hooks are no-ops except the error chain below.
 */
public abstract class BaseKitLifecycle(loadStatusLifeCycle: LoadStatusLifecycle? = null) {
    public open fun onKitViewReady(view: KitView): Unit {
    }

    public open fun onPageStart(view: KitView, url: String): Unit {
    }

    public open fun onPageFinished(view: KitView, url: String): Unit {
    }

    public open fun onExtraInfo(extra: Map<String, Any?>): Unit {
    }

    public open fun onRelease(): Unit {
    }

    public open fun shouldInterceptUrl(view: KitView, willLoadUrl: String): KitLoadResult? {
        return null
    }

    public open fun onLoadStarted(): Unit {
    }

    /**
     * The default routes a failure to the two-argument onLoadFailed.
     */
    public open fun onLoadFailed(view: KitView, url: String, reason: String?): Unit {
        onLoadFailed(view, url)
    }

    /**
     * The default routes errors through onLoadFailed, so overriding it changes error handling as
     * well.
     */
    public open fun onKitError(view: KitView, url: String, hybridKitError: KitErrorInfo): Unit {
        onLoadFailed(view, url, hybridKitError.errorReason)
    }

    public open fun onKitCreated(view: KitView): Unit {
    }

    public open fun onPrepareStart(): Unit {
    }

    public open fun onTemplateLoaded(templateArray: ByteArray?, baseUrl: String?): Unit {
    }

    public open fun onKitTypeSelected(kitType: KitType): Unit {
    }

    public open fun onDetach(): Unit {
    }

    public open fun onViewDetached(kitView: KitView): Unit {
    }

    public open fun onReset(): Unit {
    }

    /** A Lynx view's page load failed, with no reason given. */
    public open fun onLoadFailed(view: KitView, url: String): Unit {
    }

    /** A Lynx view's first frame after a load or update was drawn. */
    public open fun onFirstDraw(): Unit {
    }

    public open fun onRuntimeReady(): Unit {
    }

    public open fun onPageUpdate(view: KitView): Unit {
    }

    public open fun onTimingReady(): Unit {
    }

    /** The kit view was destroyed. */
    public open fun onDestroy(): Unit {
    }
}
