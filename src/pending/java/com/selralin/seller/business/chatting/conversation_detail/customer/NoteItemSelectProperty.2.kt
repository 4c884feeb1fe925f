/*
 * Singleton property reference to CustomerDetailState.noteItemSelect, letting code observe or
 * select that one field by reference.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import gl1.CustomerDetailState
import kotlin.jvm.internal.PropertyReference1Impl

internal object NoteItemSelectProperty : PropertyReference1Impl(
    CustomerDetailState::class.java,
    "noteItemSelect",
    "getNoteItemSelect()Lcom/selralin/seller/business/chatting/conversation_detail/customer/NoteItem;",
    0
) {

    /**
     * The receiver is cast without checking, so passing anything but a CustomerDetailState throws
     * ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as CustomerDetailState).noteItemSelect
    }
}
