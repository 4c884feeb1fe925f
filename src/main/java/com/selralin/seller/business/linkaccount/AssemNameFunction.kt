/*
 * Builds a key from a class's Java binary name, so a nested class Outer.Inner in package p yields
 * "assem_p.Outer$Inner".
 */
package com.selralin.seller.business.linkaccount

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class AssemNameFunction(private val kClass: KClass<*>) : Lambda<String>(0), () -> String {
    override fun invoke(): String {
        return "assem_" + kClass.java.name
    }
}
