/*
 * A zero-argument function that builds a tag on each call by putting "assem_" in front of the name
 * of the class that javaClassOf returns for kClass.
 */
package com.selralin.seller.business.benchmark.account.entry

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import reflection.javaClassOf

class AssemTagProvider(
    private val kClass: KClass<*>,
) : Lambda<String>(0), () -> String {
    override fun invoke(): String {
        return "assem_" + javaClassOf(this.kClass).name
    }
}
