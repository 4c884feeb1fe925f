/*
 * Returns the CustomerDetailViewModel class given at construction, unchanged, each time it is
 * invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

internal class ViewModelClassProvider(
    private val viewModelClass: KClass<CustomerDetailViewModel>
) : Function0<KClass<CustomerDetailViewModel>> {
    override fun invoke() = viewModelClass
}
