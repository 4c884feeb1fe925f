package com.selralin.seller.business.account.impl.business.info_input.phone

import kotlin.reflect.KClass

/** Builds the store key of a view model from its class name. */
class AssemTagFactory(
    private val viewModelClass: KClass<*>,
) : () -> String {

    /**
     * Key is "assem_" followed by the JVM class name.
     */
    override fun invoke(): String {
        return "assem_" + viewModelClass.java.name
    }
}
