/*
 * Returns the AssemBinder from the Assem's own scope, looked up on each call instead of through
 * its host activity or fragment.
 */
package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemBinder

class AssemBinderProvider(
    private val assem: Assem,
) : () -> AssemBinder {

    override fun invoke() = getAssemBinder()

    fun getAssemBinder(): AssemBinder = assem.scope().binder()
}
