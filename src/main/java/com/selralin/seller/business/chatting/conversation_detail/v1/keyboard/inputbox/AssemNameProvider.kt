/*
 * Builds a name by prefixing the JVM class name with "assem_", so a class com.x.Foo yields
 * "assem_com.x.Foo".
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import kotlin.reflect.KClass

class AssemNameProvider(private val clazz: KClass<out Any>) : Function0<String> {
    fun getAssemName(): String = "assem_${clazz.java.name}"

    override fun invoke(): String {
        return getAssemName()
    }
}
