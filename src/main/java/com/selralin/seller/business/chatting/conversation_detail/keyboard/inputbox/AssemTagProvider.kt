/*
 * Builds a tag string by putting "assem_" before the Java class name of the given KClass.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class AssemTagProvider(private val kClass: KClass<*>) : Lambda<String>(0), () -> String {
    override fun invoke(): String = "assem_${kClass.java.name}"
}
