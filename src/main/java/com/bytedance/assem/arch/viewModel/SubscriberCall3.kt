/*
 * Binds a three-argument callback to a render state and two values, so a later no-argument invoke
 * makes the call with exactly those arguments.
 */
package com.bytedance.assem.arch.viewModel

import kotlin.Function3
import app.viewproxy.ProxyRenderState

internal class SubscriberCall3<A, B>(
    private val callback: Function3<ProxyRenderState, A, B, Unit>,
    private val state: ProxyRenderState,
    private val first: A,
    private val second: B,
) : () -> Unit {
    override fun invoke() {
        callback.invoke(state, first, second)
    }
}
