/*
 * Builds a tag by prefixing assem_ to the class's JVM name, so nested classes keep their $
 * separator.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import kotlin.reflect.KClass

public class AssemTagName(private val clazz: KClass<*>) : Function0<String>{
    override fun invoke(): String {
        return "assem_" + this.clazz.java.name
    }
}
