/*
 * Turns a Kotlin class into a tag string: the prefix assem_ followed by the class's JVM binary
 * name, rebuilt on each call.
 */
package com.selralin.seller.business.chatting.setting.assem

import kotlin.reflect.KClass

class AssemTagProvider(
    private val assemClass: KClass<*>,
) : () -> String {

    override fun invoke() = getAssemTag()

    fun getAssemTag() = "assem_${assemClass.java.name}"
}
