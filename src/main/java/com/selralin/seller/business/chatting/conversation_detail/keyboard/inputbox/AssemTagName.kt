/*
 * Builds a tag string for a class: the prefix "assem_" followed by the name ClassNameResolver
 * gives for kClass.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import kotlin.reflect.KClass
import reflection.ClassNameResolver

class AssemTagName(
    val kClass: KClass<*>
) : () -> String {

    override operator fun invoke(): String {
        return "assem_${ClassNameResolver.resolveClass(kClass).getName()}"
    }

}
