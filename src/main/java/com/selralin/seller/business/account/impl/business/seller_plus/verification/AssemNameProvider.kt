package com.selralin.seller.business.account.impl.business.seller_plus.verification

import kotlin.reflect.KClass
import reflection.ClassNameResolver

// Builds the assem key from the Java class name behind the given KClass.
class AssemNameProvider(private val kClass: KClass<*>) : () -> String {

    /**
     * The key depends on the fully qualified Java class name, so renaming or moving the class
     * changes the key.
     */
    override fun invoke(): String {
        return "assem_" + ClassNameResolver.toJavaClass(kClass).name
    }
}
