/*
 * Lazily supplies the AssemblerComponent registered for the Assem's host activity, looked up again
 * on each invoke.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.assem.arch.extensions.findActivity as b

class ActivityAssemblerBGetter(private val assem: Assem) : () -> AssemblerComponent {
    /**
     * A null from b() makes requireNotNull throw IllegalArgumentException.
     */
    override fun invoke(): AssemblerComponent = requireNotNull(assem.b()).let { activity -> Assembler.of(activity).componentOf(activity) }
}
