/*
 * Returns assem_ followed by the JVM name of the given class, computed anew on every call; for
 * a.b.Foo that is assem_a.b.Foo.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import kotlin.reflect.KClass

/**
 * AssemNameSupplier - 提供Assem名称
 * 
 * 名称为 "assem_" 加上给定类的完整类名
 */
class AssemNameSupplier(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return "assem_" + kClass.java.name
    }
}
