/*
 * Produces "assem_" plus the Java class name, so class a.B yields "assem_a.B".
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import kotlin.reflect.KClass

class AssemTagOfClass(private val kClass: KClass<*>): () -> String{
    override fun invoke(): String = "assem_${kClass.java.name}"
}
