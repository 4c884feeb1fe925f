/*
 * Identity function: it returns the received AssemViewModelScope itself, with no copy or new
 * scope.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import torravan.AssemViewModelScope

object AssemReceiverIdentity : (AssemViewModelScope) -> AssemViewModelScope {
    override fun invoke(receiver: AssemViewModelScope): AssemViewModelScope {
        return receiver
    }
}
