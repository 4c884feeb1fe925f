/*
 * Gets an AssemComponentProvider by calling the child factory of the AssemVMLazyFactory holder for
 * the given lazy. It returns null when that holder has no child factory.
 */
package com.selralin.seller.business.entry

import assem.owner.AssemVMLazyFactory
import com.bytedance.assem.arch.core.AssemComponentProvider

public class CellComponentProvider(private val lazy: Lazy<*>) : () -> AssemComponentProvider? {
    override fun invoke(): AssemComponentProvider? {
        val function0 = AssemVMLazyFactory.getHolder(lazy).childFactory
        if (function0 != null) {
            return function0.invoke()
        }
        return null
    }
}
