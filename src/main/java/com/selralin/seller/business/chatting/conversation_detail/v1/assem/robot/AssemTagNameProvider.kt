package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import kotlin.reflect.KClass

/**
 * Same tag rule: "assem_" plus JVM class name, e.g. "assem_a.b.C".
 */
class AssemTagNameProvider(internal val klass: KClass<*>) : () -> String {

    // Tag built from the Java class name of the given class.
    fun getTag(): String {
        return "assem_" + klass.java.name
    }

    override fun invoke(): String = getTag()
}
