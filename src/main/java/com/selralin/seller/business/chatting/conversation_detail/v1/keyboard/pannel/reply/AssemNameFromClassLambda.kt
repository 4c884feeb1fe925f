/*
 * Produces the same assem_-prefixed JVM class name as AssemNameFromClass, e.g. com.x.Foo becomes
 * assem_com.x.Foo, recomputed on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class AssemNameFromClassLambda(private val clazz: KClass<out Any>) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return "assem_" + clazz.java.name
    }
}
