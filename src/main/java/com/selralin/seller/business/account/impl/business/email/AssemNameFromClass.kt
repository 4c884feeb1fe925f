/*
 * Builds a name from the class's Java name, so a nested Outer.Inner gives "assem_pkg.Outer$Inner".
 */
package com.selralin.seller.business.account.impl.business.email

import kotlin.reflect.KClass

class AssemNameFromClass(private val kClass: KClass<*>): () -> String {

    override fun invoke(): String {
        return "assem_${kClass.java.name}"
    }

}
