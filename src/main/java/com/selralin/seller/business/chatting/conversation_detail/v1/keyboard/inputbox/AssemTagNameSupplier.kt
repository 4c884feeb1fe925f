/*
 * Produces the same "assem_" plus JVM class name string as AssemTagNameProvider, recomputed on
 * each invoke.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

class AssemTagNameSupplier(private val kClass: KClass<*>) : Function0<String> {
    override fun invoke(): String {
        return "assem_${kClass.java.name}"
    }
}
