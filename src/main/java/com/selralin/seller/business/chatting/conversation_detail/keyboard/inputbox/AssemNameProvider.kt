/*
 * Builds a name by putting "assem_" before the class name that ClassNameResolver resolves, so a
 * resolved name "x.Y" gives "assem_x.Y".
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import kotlin.reflect.KClass
import reflection.ClassNameResolver

class AssemNameProvider(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return "assem_" + ClassNameResolver.resolveClass(kClass).name

}}
