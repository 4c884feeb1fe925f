/*
 * Builds a lookup key for a view model class by putting a fixed prefix before its JVM class name.
 */
package com.selralin.seller.business.account.impl.business.info_input.email

import kotlin.reflect.KClass

class AssemKeyProvider(
    private val viewModelClass: KClass<*>
) : () -> String {

    override fun invoke(): String {
        // For a class named a.b.C the key is "assem_a.b.C".
        return "assem_" + viewModelClass.java.name
    }
}
