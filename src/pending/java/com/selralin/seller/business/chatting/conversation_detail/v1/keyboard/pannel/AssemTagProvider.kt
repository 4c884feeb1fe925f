/*
 * Builds a tag string by prefixing the class's JVM binary name with a fixed marker.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

class AssemTagProvider(private val kClass: KClass<*>) :
        Function0<String> {
    override fun invoke(): String {
        // For a nested class Outer.Inner in package com.example, this name is
        // com.example.Outer$Inner, giving "assem_com.example.Outer$Inner".
        val name = kClass.java.name
        return "assem_${name}"
    }
}
