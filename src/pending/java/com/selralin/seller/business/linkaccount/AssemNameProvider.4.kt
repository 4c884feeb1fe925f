/*
 * Builds a name key by joining "assem_" and the view model class's JVM name.
 */
package com.selralin.seller.business.linkaccount

import kotlin.reflect.KClass

class AssemNameProvider(private val viewModelClass: KClass<*>) : () -> String {
    override fun invoke(): String = "assem_" + viewModelClass.java.name
}
