/*
 * Returns the stored CustomerDetailViewModel class as is, so every invoke yields the constructor
 * argument.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

internal class ViewModelClassSupplier(
    private val viewModelClass: KClass<CustomerDetailViewModel>
) : Function0<KClass<CustomerDetailViewModel>> {
    override fun invoke() = viewModelClass
}
