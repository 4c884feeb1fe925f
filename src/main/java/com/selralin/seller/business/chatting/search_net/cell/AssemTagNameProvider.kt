/*
 * Builds a tag by putting "assem_" before the name that ClassNameResolver resolves for the given
 * class.
 */
package com.selralin.seller.business.chatting.search_net.cell

import kotlin.reflect.KClass
import reflection.ClassNameResolver

class AssemTagNameProvider(private val kClass: KClass<*>) : Function0<String> {

    override fun invoke(): String = "assem_" + ClassNameResolver.resolve(kClass).name
}
