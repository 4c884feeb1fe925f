/*
 * Supplier that hands back the TransferOperatorViewModel KClass it was built with.
 */
package com.selralin.seller.business.chatting.conversation_detail.transfer.cell

import com.selralin.seller.business.chatting.conversation_detail.transfer.TransferOperatorViewModel
import kotlin.reflect.KClass

internal class ViewModelClassProvider(
    private val kClass: KClass<TransferOperatorViewModel>,
) : () -> KClass<TransferOperatorViewModel> {
    override fun invoke(): KClass<TransferOperatorViewModel> {
        // The same KClass instance is returned on every call, with no reflection or lookup.
        return kClass
    }
}
