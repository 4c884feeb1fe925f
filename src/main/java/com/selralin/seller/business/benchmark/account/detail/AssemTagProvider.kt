/*
 * Supplies, when invoked, a tag made of "assem_" followed by the Java class name that
 * ClassNameResolver resolves for kClass.
 */
package com.selralin.seller.business.benchmark.account.detail

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import reflection.ClassNameResolver

class AssemTagProvider(private val kClass: KClass<out Any>) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String = "assem_" + ClassNameResolver.getJavaClass(kClass).getName();
}
