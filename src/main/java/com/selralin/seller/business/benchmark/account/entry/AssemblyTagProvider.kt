package com.selralin.seller.business.benchmark.account.entry

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass
import reflection.ClassNameResolver

/**
 * Example: a class named a.B gives the tag "assem_a.B", using the JVM class name.
 */
class AssemblyTagProvider(
    private val viewModelClass: KClass<SellerBenchMarkAccountViewModel>,
) : Function0<String> {

    // Tag built from the view model's class name
    override fun invoke(): String = "assem_" + ClassNameResolver.javaClassOf(viewModelClass).name
}
