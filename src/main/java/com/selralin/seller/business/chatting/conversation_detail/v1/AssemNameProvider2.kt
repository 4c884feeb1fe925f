/*
 * Builds a name string for a class by putting "assem_" before its Java binary name.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import kotlin.reflect.KClass

class AssemNameProvider2(private val kClass: KClass<*>) : Function0<String> {
    /**
     * For example, a nested Outer.Inner gives "assem_pkg.Outer$Inner".
     */
    fun getAssemName(): String = "assem_" + kClass.java.name
    override fun invoke(): String {
        return getAssemName()
    }
}
