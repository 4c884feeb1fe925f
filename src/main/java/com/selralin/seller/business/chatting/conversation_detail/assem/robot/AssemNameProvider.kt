/*
 * Builds a name by prefixing "assem_" to the Java class name of the given KClass, so a class named
 * a.B gives assem_a.B.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import reflection.ClassNameResolver
import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

class AssemNameProvider(
    private val kClass: KClass<*>
) : Function0<String> {
    override fun invoke(): String {
        return "assem_${ClassNameResolver.toJavaClass(kClass).name}"
    }
}
