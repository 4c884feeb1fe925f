/*
 * Turns a class into a name string of the form "assem_" plus its resolved name.
 */
package com.selralin.seller.business.chatting.conversation_detail

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass
import reflection.ClassNameResolver

class ModuleNameSupplier(private val kClass: KClass<*>) : Function0<String> {
    /**
     * For a resolved name Bar, invoking this gives assem_Bar, computed again on each call.
     */
    override fun invoke(): String = "assem_" + ClassNameResolver.resolve(kClass).name
}
