/*
 * Builds an identifier by prefixing "assem_" to the Java class name that ClassNameResolver gives
 * for the stored Kotlin class.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import kotlin.reflect.KClass
import reflection.ClassNameResolver

class AssemIdProvider(private val kClass: KClass<*>) : () -> String {

    override fun invoke(): String {
        return "assem_" + ClassNameResolver.toJavaClass(kClass).name
    }
}
