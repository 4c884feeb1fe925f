/*
 * Builds a tag by prefixing the resolved class name with assem_, so a class named a.b.Foo yields
 * assem_a.b.Foo.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import reflection.ClassNameResolver
import kotlin.reflect.KClass

class AssemTagSupplier(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        val aClass = ClassNameResolver.javaClassOf(kClass)
        val name = aClass.name
        return "assem_$name"
    }
}
