/*
 * Returns assem_ followed by the class's JVM name, which matches ComponentNameProvider's output
 * for the same class.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class AssemNameProvider(private val kClass: KClass<*>) : Lambda<String>(0), () -> String {
    override fun invoke(): String = "assem_${kClass.java.name}"
}
