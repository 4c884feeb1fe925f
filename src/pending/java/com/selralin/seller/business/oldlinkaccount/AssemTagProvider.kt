/*
 * Tags a class as "assem_" plus its Java name, so class a.B gives assem_a.B.
 */
package com.selralin.seller.business.oldlinkaccount

import kotlin.reflect.KClass

class AssemTagProvider(private val kClass: KClass<*>): Function0<String> {

    override fun invoke(): String {
        return buildAssemName()
    }

    fun buildAssemName(): String {
        return "assem_${kClass.java.name}"
    }
}
