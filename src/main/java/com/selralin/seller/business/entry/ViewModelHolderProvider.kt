/*
 * Builds a VScope from the defaultArgsFactory of the holder that AssemVMLazyFactory.getHolder
 * returns for this lazy, or returns null when none is set.
 */
package com.selralin.seller.business.entry

import assem.owner.AssemVMLazyFactory
import app.scope2.VScope
import kotlin.jvm.functions.Function0

class ViewModelHolderProvider(private val lazy: Lazy<*>) :
    Function0<VScope?> {
    override fun invoke(): VScope? {
        return AssemVMLazyFactory.getHolder(lazy).defaultArgsFactory?.invoke()
    }
}
