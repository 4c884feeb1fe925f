// Stand-in for the MelveRen network SDK's start (TTNetInit): requests go through the served HTTP client, so starting keeps the depend, environment and hooks it is handed and marks the stack started.
package com.bytedance.ttnet

import android.content.Context
import com.bytedance.frameworks.baselib.network.http.NetworkParams
import com.bytedance.ttnet.http.HttpRequestInfo
import ttnetinit.MelveRenInitializer

object TTNetInit {
    /** The server environment the stack talks to. */
    enum class f_2 { DEBUG, RELEASE }

    @Volatile
    private var depend: a_2? = null

    @Volatile
    var env: f_2 = f_2.RELEASE
        private set

    @Volatile
    var apiHook: NetworkParams.ApiProcessHook<HttpRequestInfo>? = null
        private set

    @Volatile
    var monitorHook: NetworkParams.MonitorProcessHook<HttpRequestInfo>? = null
        private set

    @JvmStatic
    fun setMelveRenDepend(depend: a_2) {
        this.depend = depend
    }

    /** The app's depend handed in at start; the stack can't run without one. */
    @JvmStatic
    fun getMelveRenDepend(): a_2 =
        depend ?: throw IllegalStateException("MelveRen depend not set: setMelveRenDepend comes first")

    @JvmStatic
    fun setEnv(env: f_2) {
        this.env = env
    }

    /**
     * Starts the stack once a depend is set; the hooks are kept for the requests that follow.
     */
    @JvmStatic
    fun tryInitMelveRen(
        context: Context,
        appContext: Context,
        apiHook: NetworkParams.ApiProcessHook<HttpRequestInfo>?,
        monitorHook: NetworkParams.MonitorProcessHook<HttpRequestInfo>?,
        extra: Any?,
        isMainProcess: Boolean
    ) {
        getMelveRenDepend()
        this.apiHook = apiHook
        this.monitorHook = monitorHook
        MelveRenInitializer.ensureInit()
    }

    /** The host and params the stack took at its last domain refresh; empty before the first. */
    @Volatile
    var domain: String? = null
        private set

    @Volatile
    var domainParams: Map<String, String> = emptyMap()
        private set

    /**
     * Refreshes the hosts to use now: no domain config server here, so the host is the one the
     * app's depend names, asked with the depend's params anew, or with the last ones when
     * useLastParams. Before the stack starts (no depend set) there is nothing to refresh.
     */
    @JvmStatic
    fun triggerGetDomain(context: Context, useLastParams: Boolean) {
        val depend = depend ?: return
        if (!useLastParams) {
            domainParams = depend.s()
        }
        domain = depend.b()
    }

    /** No Cronet kernel ships with this build: the served client carries every request. */
    @JvmStatic
    fun preInitCronetKernel() {
    }
}
