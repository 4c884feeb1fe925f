/*
 * Gets an AssemblerComponent by calling the root factory of the AssemVMLazyFactory holder for the
 * given lazy. It returns null when that holder has no root factory.
 */
package com.selralin.seller.business.entry

import assem.owner.AssemVMLazyFactory
import com.bytedance.assem.arch.core.AssemblerComponent

class AssemblerComponentProvider(private val lazy: Lazy<*>) : () -> AssemblerComponent? {
    override fun invoke(): AssemblerComponent? {
        val function0 = AssemVMLazyFactory.getHolder(lazy).rootFactory
        if (function0 != null) {
            return function0.invoke()
        }
        return null
    }
}
