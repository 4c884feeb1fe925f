/*
 * Builds a label on each call: the fixed "assem_" prefix followed by the name resolved for the
 * class.
 */
package com.selralin.seller.business.chatting.conversation_list.assem

import kotlin.reflect.KClass
import reflection.ClassNameResolver

class AssemNameSupplier(
    private val kClass: KClass<*>
) : Function0<String> {
    override fun invoke(): String {
        return "assem_" + ClassNameResolver.resolve(kClass).name
    }
}
