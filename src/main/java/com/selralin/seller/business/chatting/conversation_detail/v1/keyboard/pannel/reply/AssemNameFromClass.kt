/*
 * Returns assem_ plus the class's JVM binary name, so a nested a.B$C gives assem_a.B$C.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class AssemNameFromClass(private val clazz: KClass<out Any>) : Lambda<String>(0), Function0<String> {

    override fun invoke(): String = "assem_" + clazz.java.name
}
