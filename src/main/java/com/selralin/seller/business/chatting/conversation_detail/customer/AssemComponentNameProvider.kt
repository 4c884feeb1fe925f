/*
 * Supplies a string key made of "assem_" followed by the Java class name of the held view-model
 * class.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import reflection.ClassNameResolver
import kotlin.reflect.KClass

class AssemComponentNameProvider(
    private val viewModelClass: KClass<CustomerDetailViewModel>
) : () -> String {

    override fun invoke(): String {
        return "assem_" + ClassNameResolver.javaClassOf(viewModelClass).name
    }
}
