/*
 * Produces a string key by prefixing assem_ to the name that ClassNameResolver gives for the
 * stored class.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import kotlin.reflect.KClass
import reflection.ClassNameResolver

class ZenriToNameProvider(private val viewModelClass: KClass<*>) : () -> String {
    override fun invoke(): String = "assem_${ClassNameResolver.resolve(viewModelClass).name}"
}
