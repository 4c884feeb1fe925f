/*
 * Builds a tag by prefixing "assem_" to the view model class's fully qualified JVM name.
 */
package com.selralin.seller.business.oldlinkaccount

import kotlin.reflect.KClass

class AssemTagProvider(private val viewModelClass: KClass<*>) : () -> String {
    override fun invoke(): String = "assem_" + viewModelClass.java.name
}
