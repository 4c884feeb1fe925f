/*
 * Builds a string key for a class by putting "assem_" in front of a resolved class name.
 */
package com.selralin.seller.business.chatting.conversation_detail

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass
import reflection.ClassNameResolver

class AssemblyNameLookup(private val kClass: KClass<*>) : Function0<String> {
    /**
     * For a resolved name Foo, this returns assem_Foo.
     */
    override fun invoke(): String = "assem_" + ClassNameResolver.resolve(kClass).name
}
