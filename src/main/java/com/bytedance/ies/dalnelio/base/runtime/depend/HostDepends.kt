package com.bytedance.ies.dalnelio.base.runtime.depend

import app.locator2.ServiceLocator
import app.payload.AdLogEvent
import dalnelio.BridgeType
import java.util.concurrent.ExecutorService
import org.json.JSONObject

/** The host's thread pools for the bridge kit's background work. */
interface IHostThreadPoolExecutorDepend {
    /** The pool for ordinary background work, or null to use the kit's own. */
    val normalThreadExecutor: ExecutorService?
}

/** The host's container facts for the bridge kit: the calling page's container id, its observer events. */
interface IHostFrameworkDepend {
    /** The id of the container the page's services belong to; null when the host knows none. */
    fun getContainerID(contextProviderFactory: ServiceLocator?): String? = null

    /** Hands an event to the page's observers; the host may ignore it. */
    fun addObserverEvent(
        contextProviderFactory: ServiceLocator?,
        eventName: String,
        observerIDs: List<String>,
        datas: List<JSONObject>
    ) {}
}

// The other depends the host hands the bridge kit's runtime (XBaseRuntime); no code in the build
// calls a member of them yet.

/** The host's log: x.reportADLog hands the page's ad event to it, with the callback that answers the page. */
interface IHostLogDepend {
    fun handleReportADLog(
        contextProviderFactory: ServiceLocator?,
        name: String,
        params: AdLogEvent,
        callback: IReportADLogResultCallback,
        type: BridgeType
    )
}

interface IHostMediaDepend

interface IHostOpenDepend

interface IHostContextDepend

/** The host's own look for the bridge kit's UI; a depend that answers true has shown it. */
interface IHostStyleUIDepend {
    /** Shows the page's toast in the host's style; null or false leaves it to the kit's default. */
    fun showToast(toastBuilder: ToastBuilder, contextProviderFactory: ServiceLocator?): Boolean? = null
}

interface IHostRouterDepend

interface IHostUserDepend
