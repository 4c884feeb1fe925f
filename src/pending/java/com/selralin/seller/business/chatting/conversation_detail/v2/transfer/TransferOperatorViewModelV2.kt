/*
 * Tracks handing a conversation to another operator. selectConversation stores the conversation id
 * and loads the operators it can go to. transferTo then hands it over, moving the view state's
 * status through Loading to Success or Failure. Both services are looked up from the registry by
 * interface and path string at the time of each call. transferTo sends whatever convId holds, so
 * selectConversation should run first.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer

import androidx.lifecycle.viewModelScope
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.i18n.magellan.infra.coroutine.dispatcher.CoroutineDispatchers
import app.registry.ServiceRegistry as ServiceManager
import com.selralin.seller.business.chatting.conversation_detail.model.status.ConversationStatus
import pigeon.service.PigeonInfoService as IPigeonInfoService
import com.selralin.seller.business.pigeon.service.IPigeonOperationService
import com.selralin.seller.business.pigeon.service.model.StarUpdateResult
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class TransferOperatorViewModelV2 : AssemViewModel<TransferViewState>() {

    /**
     * Written only by selectConversation; transferTo reads it without checking.
     */
    var convId: String = ""
        private set

    /**
     * Tried, never awaited, by transferTo, so an overlapping call returns at once instead of
     * queueing.
     */
    private val transferLock = Mutex()

    protected override fun defaultState(): TransferViewState {
        return TransferViewState()
    }

    fun selectConversation(convId: String) {
        this.convId = convId
        fetchAvailableOperators()
    }

    fun fetchAvailableOperators() {
        // Each call starts its own coroutine in viewModelScope, which is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch(CoroutineDispatchers.getDispatcher()) {
            val infoService = ServiceManager.getService(
                IPigeonInfoService::class.java,
                "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
            )
            val operators = infoService.getAvailableOperators()
            // The list goes in as the first copy argument; other state fields keep their values.
            setState { copy(operators) }
        }
    }

    /**
     * The Loading check and the Loading write run under a lock, so only one caller at a time
     * can get past the guard.
     */
    suspend fun transferTo(operatorId: String): StarUpdateResult {
        if (!transferLock.tryLock()) {
            return StarUpdateResult.none()
        }
        try {
            val status = state.status
            // A transfer that is running or already done is not started again.
            if (status == ConversationStatus.Loading || status == ConversationStatus.Success) {
                return StarUpdateResult.none()
            }
            setState { copy(status = ConversationStatus.Loading) }
            val operationService = ServiceManager.getService(
                IPigeonOperationService::class.java,
                "com/selralin/seller/business/pigeon/service/IPigeonOperationService"
            )
            val result = operationService.transfer(convId, operatorId)
            if (result.isSuccess) {
                setState { copy(status = ConversationStatus.Success) }
            } else {
                // The guard above does not refuse Failure, so a later transferTo may retry.
                setState { copy(status = ConversationStatus.Failure(result.message)) }
            }
            return result
        } finally {
            // Runs on every exit, including the early return for Loading or Success.
            transferLock.unlock()
        }
    }
}
