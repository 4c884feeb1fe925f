/*
 * Returns, on each call, the MuxMultiSelectViewModel class reference it was built with.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import kotlin.reflect.KClass

internal class ListCellViewModelClass(
    private val modelClass: KClass<MuxMultiSelectViewModel>)
    : () -> KClass<MuxMultiSelectViewModel> {

    override fun invoke() = modelClass
}
