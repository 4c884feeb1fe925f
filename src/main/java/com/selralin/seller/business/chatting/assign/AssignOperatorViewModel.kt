/*
 * Loads the operators a conversation can be handed to and carries out that handover, keeping every
 * outcome in AssignState through setState. initConversation must run before transferTo, because it
 * stores the conversation id and unassigned info that transferTo reads, and then starts the
 * operator fetch. Both calls go through the IPigeonInfoService found in ServiceRegistry.
 */
package com.selralin.seller.business.chatting.assign

import androidx.lifecycle.viewModelScope
import app.chat.model2.ResultCode
import app.compat.CompatHelper
import app.registry.ServiceRegistry
import app.ui.staff.StaffAssignState
import com.bytedance.assem.arch.viewModel.AssemViewModel
import executor.ExecutorDispatchers
import im.cs.assign.AssignState
import im.message.ActionResult
import kotlinx.coroutines.launch
import pigeon.service.PigeonInfoService as IPigeonInfoService
import seller.seller_conversation.UnassignedConversationInfo

class AssignOperatorViewModel : AssemViewModel<AssignState>() {

    var convId: String = ""
        private set
    /**
     * Being lateinit, this is set only by initConversation, so calling transferTo before that
     * throws when pigeonUid is read.
     */
    private lateinit var unassginedInfo: UnassignedConversationInfo
    override fun initialState(): AssignState = AssignState()

    fun fetchAvailableOperators(){
        // Runs on the IO dispatcher, and the response is stored as returned, with no null or error
        // check here.
        viewModelScope.launch(ExecutorDispatchers.ioDispatcher) {
            val operatorsResp = ServiceRegistry.first(
                IPigeonInfoService::class.java,
                "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
            ).fetchAssignCustomerServices()
            setState {
                copy(operatorsResp = operatorsResp)
            }
        }
    }

    fun initConversation(convId:String,unassginedInfo:UnassignedConversationInfo){
        this.convId = convId
        this.unassginedInfo = unassginedInfo
        fetchAvailableOperators()
    }

    suspend fun transferTo(targetOperatorId: String): ActionResult {

        if (currentState.transferStatus == StaffAssignState.Cancelled || currentState.transferStatus == StaffAssignState.Succeeded) {
            return ActionResult.success()
        }
        setState {
            copy(transferStatus = StaffAssignState.Cancelled)
        }
        var assignResponse = ServiceRegistry.first(
            IPigeonInfoService::class.java,
            "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
        ).assignConversation(convId,unassginedInfo.pigeonUid,targetOperatorId)
        if (assignResponse != null) {
            if (assignResponse.isSuccess) {
                setState {
                    copy(transferStatus = StaffAssignState.Succeeded)
                }
                return ActionResult.success()
            } else {
                // A duplicate assignment becomes Assigning and returns failure() with no argument,
                // and it is not logged.
                if (assignResponse.failReason == ResultCode.DUPLICATE) {
                    setState {
                        copy(transferStatus = StaffAssignState.Assigning)
                    }
                    return ActionResult.failure()
                } else {
                    setState {
                        copy(transferStatus = StaffAssignState.Failed(""))
                    }
                    CompatHelper.logPlain(
                        "TransferOperatorViewModel",
                        "assignConversation error reason = ${assignResponse?.failReason}"
                    )
                }
            }
        } else {
            // A null response is treated and logged as a network error.
            setState {
                copy(transferStatus = StaffAssignState.Failed(""))
            }
            CompatHelper.logPlain("TransferOperatorViewModel", "assignConversation net error")
        }
        // Reached by the non-duplicate failure and the null response.
        return ActionResult.failure("")
    }

}
