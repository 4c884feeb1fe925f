/*
 * Packages a six-argument consumer, a render state and five values into a () -> Unit, so the
 * delivery can run later. Each invoke repeats the same call with the same captured arguments.
 */
package com.bytedance.assem.arch.viewModel

import kotlin.Function6
import app.viewproxy.ProxyRenderState

internal class SubscriberCall6<A, B, C, D, E>(
    private val consumer: Function6<ProxyRenderState, A, B, C, D, E, Unit>,
    private val state: ProxyRenderState,
    private val first: A,
    private val second: B,
    private val third: C,
    private val fourth: D,
    private val fifth: E,
) : () -> Unit {
    override fun invoke() {
        consumer.invoke(state, first, second, third, fourth, fifth)
    }
}
