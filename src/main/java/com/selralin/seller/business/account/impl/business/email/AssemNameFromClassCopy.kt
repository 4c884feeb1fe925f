/*
 * Gives the same name as AssemNameFromClass: "assem_" plus the Java class name, e.g.
 * "assem_pkg.Foo".
 */
package com.selralin.seller.business.account.impl.business.email

import kotlin.reflect.KClass

class AssemNameFromClassCopy(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return "assem_" + kClass.java.getName()
    }
}
