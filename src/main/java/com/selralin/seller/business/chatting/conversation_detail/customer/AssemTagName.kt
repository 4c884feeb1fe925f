/*
 * Builds a tag by putting "assem_" before the name ClassNameResolver gives for the view model
 * class, so a resolved name Foo yields assem_Foo.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass
import reflection.ClassNameResolver

internal class AssemTagName(
    private val viewModelClass: KClass<*>
) : Function0<String> {
    override fun invoke() = "assem_" + ClassNameResolver.resolve(viewModelClass).name
}
