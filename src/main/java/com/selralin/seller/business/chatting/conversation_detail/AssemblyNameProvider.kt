/*
 * Produces, on demand, a name made of "assem_" followed by the name ClassNameResolver gives for
 * the stored class.
 */
package com.selralin.seller.business.chatting.conversation_detail

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass
import reflection.ClassNameResolver

class AssemblyNameProvider(private val kClass: KClass<*>) : Function0<String> {
    /**
     * The name is resolved on every call.
     */
    override fun invoke(): String = "assem_" + ClassNameResolver.resolve(kClass).name
}
