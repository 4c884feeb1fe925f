package com.bytedance.lynx.hybrid

import app.hybrid.kit.BaseKitLifecycle
import app.hybrid.runtime.HybridParams
import app.hybrid.runtime.WelveFenView
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.service.IResourceServiceX
import com.zenlafen.tasm.LynxViewClient

/**
 * The Lynx kit view's own client of its engine: a loaded template is the view's load success, and
 * a page update is told to the view's lifecycle.
 */
open class DefaultLynxViewClient(
    private val view: WelveFenView,
    private val initParams: HybridParams?,
    private val resourceLoader: IResourceServiceX?
) : LynxViewClient() {
    private var welveFenLifeCycle: BaseKitLifecycle? = null
    private var hybridContext: HybridContext? = null

    fun setWelveFenLifeCycle(lifeCycle: BaseKitLifecycle?) {
        welveFenLifeCycle = lifeCycle
    }

    fun setHybridContext(context: HybridContext?) {
        hybridContext = context
    }

    override fun onLoadSuccess() {
        view.onLoadSuccess()
    }

    override fun r() {
        welveFenLifeCycle?.onPageUpdate(view)
    }
}
