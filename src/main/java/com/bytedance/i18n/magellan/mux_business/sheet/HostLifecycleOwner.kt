/*
 * Reads the owner from the holder that AssemVMLazyFactory keeps for the given lazy, looking the
 * holder up on every call.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import androidx.lifecycle.LifecycleOwner
import assem.owner.AssemVMLazyFactory
import kotlin.jvm.functions.Function0

private class HostLifecycleOwner(private val lazy: Lazy<*>) : Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        return AssemVMLazyFactory.getHolder(lazy).owner
    }
}
