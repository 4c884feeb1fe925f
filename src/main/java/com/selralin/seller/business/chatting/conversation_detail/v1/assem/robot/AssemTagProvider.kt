package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import kotlin.reflect.KClass

/**
 * Tag is "assem_" plus the JVM class name, e.g. "assem_a.b.C" for class C in package a.b.
 */
class AssemTagProvider(internal val klass: KClass<*>) : () -> String {

    // Tag built from the Java class name of the given class.
    fun getTag(): String {
        return "assem_" + klass.java.name
    }

    override fun invoke(): String = getTag()
}
