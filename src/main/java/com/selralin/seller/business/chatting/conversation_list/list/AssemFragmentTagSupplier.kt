/*
 * Prefixes "assem_" to the class's JVM name; a nested class Outer.Inner yields "assem_" plus its
 * binary name, such as "assem_com.a.Outer$Inner".
 */
package com.selralin.seller.business.chatting.conversation_list.list

import kotlin.reflect.KClass

class AssemFragmentTagSupplier(
    private val fragmentClass: KClass<*>
) : () -> String {
    override fun invoke(): String {
        return "assem_" + fragmentClass.java.name
    }
}
