/*
 * Prefixes "assem_" to the class's JVM name, so com.x.Foo becomes assem_com.x.Foo.
 */
package com.selralin.seller.business.chatting.keyboard.pannel

import kotlin.reflect.KClass

class AssemComponentNameProvider(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String = "assem_" + kClass.java.name
}
