/*
 * Builds the root AssemblerComponent from the holder that AssemVMLazyFactory.getHolder returns for
 * this lazy, or returns null when that holder has no rootFactory.
 */
package com.selralin.seller.business.entry

import assem.owner.AssemVMLazyFactory
import com.bytedance.assem.arch.core.AssemblerComponent
import kotlin.jvm.functions.Function0

class AssemblerProvider2(private val lazy: Lazy<*>) :
    Function0<AssemblerComponent?> {
    override fun invoke(): AssemblerComponent? {
        return AssemVMLazyFactory.getHolder(lazy).rootFactory?.invoke()
    }
}
