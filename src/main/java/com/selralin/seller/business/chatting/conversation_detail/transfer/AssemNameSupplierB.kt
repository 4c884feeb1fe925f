/*
 * Produces "assem_" joined to the Java class name that ClassNameResolver resolves for the supplied
 * class.
 */
package com.selralin.seller.business.chatting.conversation_detail.transfer

import kotlin.reflect.KClass

import reflection.ClassNameResolver

class AssemNameSupplierB(private val klass: KClass<*>) : Function0<String> {
    override fun invoke(): String = "assem_${ClassNameResolver.javaClassOf(klass).name}"
}
