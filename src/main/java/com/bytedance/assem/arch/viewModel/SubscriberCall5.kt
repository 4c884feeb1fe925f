/*
 * Holds a five-argument consumer together with a render state and four values. Invoking it later
 * forwards exactly those captured values, in constructor order, as a no-argument function.
 */
package com.bytedance.assem.arch.viewModel

import kotlin.Function5
import app.viewproxy.ProxyRenderState

internal class SubscriberCall5<A, B, C, D>(
    private val consumer: Function5<ProxyRenderState, A, B, C, D, Unit>,
    private val state: ProxyRenderState,
    private val first: A,
    private val second: B,
    private val third: C,
    private val fourth: D,
) : () -> Unit {
    override fun invoke() {
        consumer.invoke(state, first, second, third, fourth)
    }
}
