/*
 * Builds a tag by putting assem_ in front of the class's JVM name, so a class com.x.Foo gives
 * assem_com.x.Foo.
 */
package com.selralin.seller.business.oldlinkaccount

import kotlin.reflect.KClass

internal class AssemTagProvider(private val kClass: KClass<*>) : () -> String {
    fun assemTag(): String {
        return "assem_" + kClass.java.name
    }

    override fun invoke(): String = assemTag()
}
