package com.selralin.seller.business.linkaccount

import kotlin.reflect.KClass

/**
 * Builds an assem tag from the class name
 */
class AssemTagProvider(private val assemBizClass: KClass<*>) : () -> String {
    /**
     * The tag uses the fully qualified Java name, so classes sharing a simple name stay distinct.
     */
    override fun invoke(): String {
        return "assem_${assemBizClass.java.name}"
    }
}
