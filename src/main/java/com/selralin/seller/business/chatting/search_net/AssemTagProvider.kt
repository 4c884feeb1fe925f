/*
 * Zero-argument function that builds a tag by prefixing "assem_" to the Java class name of kClass.
 */
package com.selralin.seller.business.chatting.search_net

import reflection.ClassNameResolver
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class AssemTagProvider(internal val kClass: KClass<*>) : Lambda<String>(0), () -> String {

    override fun invoke(): String {
        return "assem_" + ClassNameResolver.javaClassOf(kClass).name
    }
}
