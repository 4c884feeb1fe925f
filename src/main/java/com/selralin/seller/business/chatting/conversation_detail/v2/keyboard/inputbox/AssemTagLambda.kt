/*
 * Builds a tag by putting "assem_" before the JVM name of the assem class; for class com.a.Foo it
 * returns "assem_com.a.Foo".
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import kotlin.reflect.KClass

class AssemTagLambda(private val assemClass: KClass<out Assem>) : () -> String {
    override fun invoke(): String = "assem_${assemClass.java.name}"
}
