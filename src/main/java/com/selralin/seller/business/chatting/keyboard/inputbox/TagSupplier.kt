/*
 * Makes a tag from a KClass: the prefix assem_ followed by its Java class name, such as
 * assem_com.x.Y.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import kotlin.reflect.KClass

/**
 * Tag supplier
 */
class TagSupplier(private val clazz: KClass<*>) : () -> String {
    override fun invoke(): String = "assem_${clazz.java.name}"
}
