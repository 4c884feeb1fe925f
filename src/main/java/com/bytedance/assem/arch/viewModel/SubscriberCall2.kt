/*
 * Captures a two-argument subscriber with its render state and value, so the call can run later as
 * a no-argument function.
 */
package com.bytedance.assem.arch.viewModel

import app.viewproxy.ProxyRenderState

internal class SubscriberCall2<A>(
    private val subscriber: (ProxyRenderState, A) -> Unit,
    private val state: ProxyRenderState,
    private val value: A,
) : () -> Unit {
    override fun invoke() {
        subscriber.invoke(state, value)
    }
}
