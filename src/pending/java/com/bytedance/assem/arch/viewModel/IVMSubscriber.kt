package com.bytedance.assem.arch.viewModel

import androidx.lifecycle.LifecycleOwner
import app.viewproxy.LifecycleProvider
import app.viewproxy.ProxyReceiverHolder
import app.viewproxy.ProxyRenderState

/**
 * Combines the render-state receiver, subscriber and lifecycle roles, so one object can own its
 * subscriptions.
 */
interface IVMSubscriber : ProxyReceiverHolder<ProxyRenderState>, AssemSubscriber<ProxyRenderState>, LifecycleProvider, LifecycleOwner, ProxyRenderState {
    override fun getLifecycleOwner(): LifecycleOwner
}
