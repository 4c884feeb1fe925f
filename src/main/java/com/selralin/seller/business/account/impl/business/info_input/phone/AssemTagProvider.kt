package com.selralin.seller.business.account.impl.business.info_input.phone

import kotlin.reflect.KClass

/** Builds the store key of a view model from its class name. */
class AssemTagProvider(
    private val viewModelClass: KClass<*>,
) : () -> String {

    /**
     * Uses the JVM class name, so two view model classes never share a key.
     */
    override fun invoke(): String {
        return "assem_" + viewModelClass.java.name
    }
}
