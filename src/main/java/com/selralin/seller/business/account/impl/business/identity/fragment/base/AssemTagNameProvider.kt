/*
 * Builds a tag string by putting "assem_" in front of the Java class name resolved for the given
 * Kotlin class.
 */
package com.selralin.seller.business.account.impl.business.identity.fragment.base

import reflection.ClassNameResolver
import kotlin.reflect.KClass

class AssemTagNameProvider(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return "assem_" + ClassNameResolver.getJavaClass(this.kClass).getName();
    }
}
