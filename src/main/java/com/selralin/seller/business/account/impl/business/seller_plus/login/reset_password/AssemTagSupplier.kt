package com.selralin.seller.business.account.impl.business.seller_plus.login.reset_password

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import reflection.ClassNameResolver

// Builds the assem tag from the Java class name of the given KClass
class AssemTagSupplier(private val kClass: KClass<*>) : Lambda<String>(0), () -> String {
    /**
     * Two suppliers built for the same class produce the same tag, because the result depends only
     * on the class name.
     */
    override fun invoke(): String {
        return "assem_" + ClassNameResolver.resolveJavaClass(kClass).name
    }
}
