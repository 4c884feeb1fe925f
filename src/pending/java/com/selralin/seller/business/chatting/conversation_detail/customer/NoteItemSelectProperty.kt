/*
 * Selector that returns the selected note item from CustomerDetailState, or null when nothing is
 * selected.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import detailstate.CustomerDetailState

/**
 * 备注item的选择
 */
internal object NoteItemSelectProperty : Function1<CustomerDetailState, NoteItem?> {
    override fun invoke(state: CustomerDetailState): NoteItem? = state.noteItemSelect
}
