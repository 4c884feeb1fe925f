/*
 * Tracks the handover of one conversation to another operator: the conversation id, the operators
 * that can take it, and the transfer status. updateConvId stores the id and starts a background
 * fetch whose result is written into state. transferTo guards against repeat transfers, marks the
 * status as Transferring, calls the operation service, then records Transferred or Failed and
 * returns the service result. The id is sent as it stands, so updateConvId should run before
 * transferTo.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer

import androidx.lifecycle.viewModelScope
import com.bytedance.assem.arch.viewModel.AssemViewModel
import dispatchers.AppDispatchers
import app.registry.ServiceRegistry as ServiceManager
import com.selralin.seller.business.chatting.conversation_detail.model.status.ConversationStatus
import pigeon.service.PigeonInfoService as IPigeonInfoService
import com.selralin.seller.business.pigeon.service.IPigeonOperationService
import com.selralin.seller.business.pigeon.service.model.StarUpdateResult
import kotlinx.coroutines.launch

class TransferOperatorViewModel : AssemViewModel<TransferViewModel>() {
    var convId: String = ""
        private set

    override fun defaultState(): TransferViewModel = TransferViewModel()

    fun updateConvId(convId: String) {
        this.convId = convId
        fetchAvailableOperators()
    }

    fun fetchAvailableOperators() {
        // Each call launches a new coroutine on the background dispatcher, and its result replaces
        // the stored operator list.
        viewModelScope.launch(AppDispatchers.background()) {
            val operators = ServiceManager.get(
                IPigeonInfoService::class.java,
                "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
            ).getAvailableOperators()
            setState { copy(availableOperators = operators) }
        }
    }

    suspend fun transferTo(operatorId: String): StarUpdateResult {
        val status = getState().status
        // A transfer in progress or already done returns an empty result without calling the
        // service, while any other status, Failed included, lets the call through.
        if (status == ConversationStatus.Transferring || status == ConversationStatus.Transferred) {
            return StarUpdateResult.empty()
        }
        setState { copy(status = ConversationStatus.Transferring) }
        val starUpdateResult = ServiceManager.get(
            IPigeonOperationService::class.java,
            "com/selralin/seller/business/pigeon/service/IPigeonOperationService"
        ).transfer(convId, operatorId)
        if (starUpdateResult.isSuccess()) {
            setState { copy(status = ConversationStatus.Transferred) }
        } else {
            // On failure, the service's error message is kept in state.
            setState { copy(status = ConversationStatus.Failed(starUpdateResult.errorMessage())) }
        }
        return starUpdateResult
    }
}
