/*
 * Hands out the CustomerDetailViewModel class supplied at construction, returning that same
 * reference on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

internal class ViewModelClassSource(
    private val viewModelClass: KClass<CustomerDetailViewModel>
) : Function0<KClass<CustomerDetailViewModel>> {
    override fun invoke() = viewModelClass
}
