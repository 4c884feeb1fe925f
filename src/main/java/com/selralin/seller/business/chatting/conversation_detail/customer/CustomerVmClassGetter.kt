/*
 * Returns the same CustomerDetailViewModel class it was constructed with on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import kotlin.reflect.KClass

class CustomerVmClassGetter(
    private val viewModelClass: KClass<CustomerDetailViewModel>
) : () -> KClass<CustomerDetailViewModel> {

    override fun invoke(): KClass<CustomerDetailViewModel> {
        return viewModelClass
    }
}
