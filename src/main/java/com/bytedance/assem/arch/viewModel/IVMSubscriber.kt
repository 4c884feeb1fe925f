/*
 * Lets one implementing object fill every role a subscription asks for: lifecycle owner, lifecycle
 * provider, receiver holder and render-state receiver. Each of these properties returns the object
 * itself, apart from the fragment view owner.
 */
package com.bytedance.assem.arch.viewModel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.viewproxy.LifecycleProvider
import app.viewproxy.ProxyReceiverHolder
import app.viewproxy.ProxyRenderState

interface IVMSubscriber : ProxyReceiverHolder<ProxyRenderState>, AssemSubscriber<ProxyRenderState>, LifecycleProvider, LifecycleOwner, ProxyRenderState {
    /**
     * Returning this works only because LifecycleOwner is among the supertypes, so each
     * implementer must supply its own lifecycle.
     */
    override val lifecycleOwner: LifecycleOwner
        get() = this

    /** A fragment's view, while it has one; values then stop with the view. */
    override val subscriberViewOwner: LifecycleOwner?
        get() = (this as? Fragment)?.takeIf { it.view != null }?.viewLifecycleOwner

    override val receiverHolder: ProxyReceiverHolder<ProxyRenderState>
        get() = this

    override val subscribeContext: LifecycleProvider
        get() = this

    override val receiver: ProxyRenderState?
        get() = this
}
