package com.selralin.seller.business.sellerinfo.address.edit

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import reflection.ClassNameResolver

// Builds the assem tag from the class name.
class AssemTagName(private val kClass: KClass<*>) : Lambda<String>(0), () -> String {

    /**
     * Prefixes "assem_" to the Java class name, so equal classes always give equal tags.
     */
    override fun invoke(): String {
        return "assem_" + ClassNameResolver.getJavaClass(kClass).name
    }
}
