/*
 * Looks up the holder for the given lazy on every call and returns what its child factory
 * produces, or null when no child factory is set.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import assem.owner.AssemVMLazyFactory
import com.bytedance.assem.arch.core.AssemComponentProvider
import kotlin.jvm.functions.Function0

class AssemblerCustomFactoryGetterSecond(
    private val assemLazy: Lazy<*>
) : Function0<AssemComponentProvider?> {
    override fun invoke(): AssemComponentProvider? {
        val holder = AssemVMLazyFactory.getHolder(assemLazy)
        return holder.childFactory?.invoke()
    }
}
