/*
 * Builds a string key from a ViewModel class on demand.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass
import reflection.ClassNameResolver

/**
 * Returns the ViewModel class name prefixed with "assem_".
 */
class AssemblerNameProvider(
    private val viewModelClass: KClass<*>,
) : Function0<String> {
    override fun invoke(): String {
        // The full Java class name is used, so a class com.example.Foo yields
        // "assem_com.example.Foo".
        return "assem_${ClassNameResolver.toJavaClass(viewModelClass).name}"
    }
}
