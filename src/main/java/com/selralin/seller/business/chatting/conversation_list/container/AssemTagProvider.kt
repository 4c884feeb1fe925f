/*
 * Returns the class's JVM name prefixed with "assem_", so class a.B gives "assem_a.B".
 */
package com.selralin.seller.business.chatting.conversation_list.container

import kotlin.reflect.KClass

class AssemTagProvider(private val clazz: KClass<*>) : () -> String {

    override fun invoke(): String {
        var tag= "assem_"
        tag+= clazz.java.name
        return tag
    }
}
