/*
 * Prefixes the JVM binary name with assem_, so a nested class a.B.C yields assem_a.B$C.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class AssemTagNameB(private val assemClass: KClass<*>) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String = "assem_${assemClass.java.name}"
}
