/*
 * Returns the AssemDelegate from the Assem's own scope, looked up on each call instead of through
 * its host activity or fragment.
 */
package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemDelegate

class AssemDelegateProvider(
    private val assem: Assem,
) : () -> AssemDelegate {

    override fun invoke() = getAssemDelegate()

    fun getAssemDelegate(): AssemDelegate = assem.scope().delegate()
}
