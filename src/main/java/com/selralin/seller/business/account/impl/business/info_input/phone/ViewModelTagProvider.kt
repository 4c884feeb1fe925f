package com.selralin.seller.business.account.impl.business.info_input.phone

import kotlin.reflect.KClass

/** Builds the key under which the view model is stored. */
class ViewModelTagProvider(private val viewModelClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        // The key is "assem_" plus the class's JVM name, so one class always maps to one key.
        return "assem_" + viewModelClass.java.name
    }
}
