/*
 * A zero-argument function that builds a name on each call: "assem_" followed by the Java class
 * name that ClassNameResolver gives for kClass.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import reflection.ClassNameResolver

class AssemblyNameProvider(
    internal val kClass: KClass<*>
) : Lambda<String>(0), Function0<String> {

    override fun invoke(): String {
        return "assem_" + ClassNameResolver.javaClassOf(kClass).name
    }
}
