/*
 * Hands back the CustomerDetailViewModel class given at construction, unchanged, each time it is
 * invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import kotlin.reflect.KClass

class CustomerVmClassProvider(
    private val viewModelClass: KClass<CustomerDetailViewModel>
) : () -> KClass<CustomerDetailViewModel> {

    override fun invoke(): KClass<CustomerDetailViewModel> {
        return viewModelClass
    }
}
