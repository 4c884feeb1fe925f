/*
 * Builds a tag from the class's JVM name, e.g. class com.a.B gives "assem_com.a.B".
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import kotlin.reflect.KClass

/**
 * Assem 类型 VM 的标记生成器.
 */
class ClassTagNameProvider(private val kClass: KClass<*>) : () -> String {
    override fun invoke() = "assem_" + kClass.java.name
}
