/*
 * Builds a tag by prefixing "assem_" to the JVM class name, so com.a.Foo yields "assem_com.a.Foo".
 */
package com.selralin.seller.business.chatting.conversation_list.list

import kotlin.reflect.KClass

class AssemFragmentTagProvider(
    private val fragmentClass: KClass<*>
) : () -> String {
    override fun invoke(): String {
        return "assem_" + fragmentClass.java.name
    }
}
