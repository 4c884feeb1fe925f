/*
 * Builds a name by prefixing assem_ to the JVM class name, for example assem_a.b.Foo for class
 * a.b.Foo.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

/**
 * 获取 Assem 的名字
 */
class ComponentNameProvider(private val kClass: KClass<*>) : Lambda<String>(0), () -> String {
    override fun invoke(): String = "assem_${kClass.java.name}"
}
