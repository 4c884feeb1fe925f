/*
 * The tag is the Java binary name prefixed with "assem_", and nested classes keep their $
 * separator.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import kotlin.reflect.KClass

class AssemTagOfKClass(private val kClass: KClass<*>): () -> String{

    override fun invoke(): String = "assem_${kClass.java.name}"
}
