/*
 * Builds a tag string from the given class: the "assem_" prefix followed by its JVM class name.
 */
package com.selralin.seller.business.account.impl.v2

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class AssemTagProvider(
    private val kClass: KClass<*>,
) : Lambda<String>(0), () -> String {

    override fun invoke(): String {
        return "assem_" + kClass.java.name
    }
}
