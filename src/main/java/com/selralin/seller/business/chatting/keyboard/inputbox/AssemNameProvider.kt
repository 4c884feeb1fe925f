/*
 * Returns "assem_" followed by the given class's JVM name, such as "assem_a.b.Foo".
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import kotlin.reflect.KClass

class AssemNameProvider(
    private val clazz: KClass<*>
) : () -> String {

    override fun invoke(): String = getAssemName()

    private fun getAssemName() :String = "assem_" + clazz.java.name
}
