/*
 * Returns "assem_" followed by the name ClassNameResolver resolves for the given class, rebuilt on
 * every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import kotlin.reflect.KClass
import reflection.ClassNameResolver

class AssemNameProvider(private val kClass: KClass<*>) : () -> String {

    override fun invoke(): String {
        return "assem_" + ClassNameResolver.resolve(kClass).name
    }
}
