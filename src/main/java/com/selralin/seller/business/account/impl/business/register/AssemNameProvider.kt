package com.selralin.seller.business.account.impl.business.register

import kotlin.reflect.KClass

/**
 * Provide the assem name of a class.
 */
class AssemNameProvider(private val clazz: KClass<*>) : () -> String {

    override fun invoke(): String {
        // Uses the Java binary name, so a nested class com.x.Outer.Inner yields
        // "assem_com.x.Outer$Inner".
        return "assem_${clazz.java.name}"
    }
}
