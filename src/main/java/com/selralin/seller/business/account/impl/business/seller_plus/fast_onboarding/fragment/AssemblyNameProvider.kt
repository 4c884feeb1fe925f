package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

import reflection.ClassNameResolver

/**
 * Builds the "assem_"-prefixed key from the resolved class name of [kClass].
 */
class AssemblyNameProvider(
    private val kClass: KClass<*>
) : Lambda<String>(0), () -> String {

    override fun invoke(): String {
        // The prefix is fixed, so two classes that resolve to the same name produce the same key.
        return "assem_" + ClassNameResolver.resolve(kClass).name
    }
}
