/*
 * Supplies the AssemComponentProvider that the host activity's Assembler keeps for that activity,
 * resolving the activity again on every invoke.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.assem.arch.extensions.findActivity as b

class ActivityAssemblerCGetter(private val assem: Assem) : () -> AssemComponentProvider {
    /**
     * If b() returns null, requireNotNull throws IllegalArgumentException.
     */
    override fun invoke(): AssemComponentProvider = requireNotNull(assem.b()).let { activity -> Assembler.of(activity).providerOf(activity) }
}
