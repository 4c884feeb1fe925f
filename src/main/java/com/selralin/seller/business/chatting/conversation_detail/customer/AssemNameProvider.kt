/*
 * Returns the string "assem_" followed by the Java class name resolved from the given KClass.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import kotlin.reflect.KClass
import reflection.ClassNameResolver

class AssemNameProvider(private val kClass: KClass<*>) :
    Function0<String> {
    override fun invoke(): String {
        return "assem_${ClassNameResolver.toJavaClass(kClass).name}"
    }
}
