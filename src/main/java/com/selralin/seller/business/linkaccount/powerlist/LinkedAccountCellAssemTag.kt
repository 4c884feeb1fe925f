/*
 * Builds a tag from the class's JVM name, so class com.x.Foo yields assem_com.x.Foo.
 */
package com.selralin.seller.business.linkaccount.powerlist

import kotlin.reflect.KClass

class LinkedAccountCellAssemTag(private val kClass: KClass<*>) : Function0<String> {

    override fun invoke(): String {
        return "assem_${kClass.java.name}"
    }
}
