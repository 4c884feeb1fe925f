/*
 * On each call returns "assem_" followed by the name resolved for the class, the same result as
 * AssemNameSupplier.
 */
package com.selralin.seller.business.chatting.conversation_list.assem

import kotlin.reflect.KClass
import reflection.ClassNameResolver

class AssemTitleSupplier(
    private val kClass: KClass<*>
) : Function0<String> {
    override fun invoke(): String {
        return "assem_" + ClassNameResolver.resolve(kClass).name
    }
}
