/*
 * Binds a four-argument consumer to a render state and three captured values. A later
 * parameterless invoke passes them to the consumer in constructor order.
 */
package com.bytedance.assem.arch.viewModel

import kotlin.Function4
import app.viewproxy.ProxyRenderState

internal class SubscriberCall4<A, B, C>(
    private val consumer: Function4<ProxyRenderState, A, B, C, Unit>,
    private val state: ProxyRenderState,
    private val first: A,
    private val second: B,
    private val third: C,
) : () -> Unit {
    override fun invoke() {
        consumer.invoke(state, first, second, third)
    }
}
