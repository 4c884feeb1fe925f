package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import kotlin.reflect.KClass

/**
 * Builds the tag of an assem from its class name.
 */
class AssemTagProvider(private val assemClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        // Uses the JVM class name, so nested classes contain "$"; two assems of one class get the
        // same tag.
        return "assem_" + assemClass.java.name
    }
}
