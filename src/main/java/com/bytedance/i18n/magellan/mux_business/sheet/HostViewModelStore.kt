/*
 * Reads the view model store from the holder that AssemVMLazyFactory keeps for the given lazy,
 * fetching the holder again on each invoke.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import androidx.lifecycle.ViewModelStore
import assem.owner.AssemVMLazyFactory
import kotlin.jvm.functions.Function0

private class HostViewModelStore(private val lazy: Lazy<*>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return AssemVMLazyFactory.getHolder(lazy).store
    }
}
