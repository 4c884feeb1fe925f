/*
 * Loads the operators a conversation can be handed to and performs the hand-off, keeping both
 * results in TransferState. Call setConvIdAndFetch first, because it stores the conversation id
 * that transferTo later sends. The operator list is written to operatorsResp, and transferTo
 * records its progress and outcome in transferStatus. Both services are looked up from
 * ServiceRegistry on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.transfer

import androidx.lifecycle.viewModelScope

import app.registry.ServiceRegistry
import app.ui.staff.StaffAssignState

import com.bytedance.assem.arch.viewModel.AssemViewModel

import executor.ExecutorDispatchers

import im.message.ActionResult
import im.transfer.TransferState

import kotlinx.coroutines.launch

import pigeon.service.PigeonInfoService as IPigeonInfoService
import pigeon.service.PigeonOperationService as IPigeonOperationService

// TransferOperatorViewModel: conversation transfer operator list
class TransferOperatorViewModel : AssemViewModel<TransferState>() {

    override fun q(): TransferState = TransferState()

    var convId: String = ""
        private set

    fun setConvIdAndFetch(convId: String) {
        this.convId = convId
        fetchAvailableOperators()
    }

    /** 拉取可接待客服列表 */
    fun fetchAvailableOperators() {
        // 在 ioDispatcher 上异步获取数据并更新状态
        viewModelScope.launch(ExecutorDispatchers.ioDispatcher) {
            // The coroutine belongs to viewModelScope, so a fetch that is still pending is
            // cancelled when the ViewModel is cleared.
            val pigeonInfoService = ServiceRegistry.first(
                IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
            )
            val resp = pigeonInfoService.fetchAssignCustomerServices()
            setState { copy(operatorsResp = resp) }
        }
    }
    suspend fun transferTo(targetOperatorId: String): ActionResult {
        val current = z()
        // 转接进行中或已成功时不再重复发起
        when (current.transferStatus) {
            // This check rejects a second call while a transfer is in flight and any call after a
            // success, but a retry is allowed after Failed.
            StaffAssignState.Cancelled, StaffAssignState.Succeeded -> {
                return ActionResult.notAllowed()
            }
            else -> {}
        }
        // 标记转移中状态（使用 Cancelled 代表进行中）
        setState { copy(transferStatus = StaffAssignState.Cancelled) }

        val pigeonOperationService = ServiceRegistry.first(
            IPigeonOperationService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonOperationService"
        )
        val resp = pigeonOperationService.transferConversation(
            conversationId = convId, targetOperatorId = targetOperatorId
        )
        // On failure, errorReason is kept in the state, and in both cases the same response is
        // returned to the caller.
        if (!resp.isSuccess) {
            setState { copy(transferStatus = StaffAssignState.Failed(failedReason = resp.errorReason)) }
        } else {
            setState { copy(transferStatus = StaffAssignState.Succeeded) }
        }
        return resp
    }
}
