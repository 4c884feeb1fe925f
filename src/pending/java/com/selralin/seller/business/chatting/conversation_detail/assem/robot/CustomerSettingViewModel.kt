/*
 * Keeps the customer-service setting state for the conversation screen. Once prepared, it follows
 * the scene setting flow and copies the automatic-sending flag into state. Its two suspend calls
 * pass requests to the settings repository and turn each response into a success flag.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import app.chat.setting.ChatSettingManager
import customersetting.CustomerSettingState
import com.bytedance.assem.arch.viewModel.AssemViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import seller.chat.setting.SettingInfoRepo
import repository.ViewModelDelegates

class CustomerSettingViewModel : AssemViewModel<CustomerSettingState>() {
    /**
     * Resolved through the delegate; each call goes through get() to reach the repository.
     */
    private val chatService by ViewModelDelegates.repositoryOf(this, SettingInfoRepo::class)

    override fun initialState(): CustomerSettingState {
        return CustomerSettingState()
    }

    override fun onPrepared() {
        super.onPrepared()
        viewModelScope.launch {
            ChatSettingManager.getSceneSettingFlow().collect {
                // A null flag in an emitted setting is ignored, so the state keeps its previous
                // value rather than being reset.
                it.isAllowAutomaticSending?.let { isAllowAutomaticSending ->
                    setState {
                        copy(isAllowAutomaticSending = isAllowAutomaticSending)
                    }
                }
            }
        }
    }

    /**
     * Updates no state itself; a change shows up in state only when the setting flow emits it.
     * Returns true only for response code 0.
     */
    suspend fun setCustomerIsAllowAutomaticSending(isAllowAutomaticSending: Boolean): Boolean {
        val response = chatService.get().setCustomerServiceConfig(isAllowAutomaticSending = isAllowAutomaticSending)
        return response.code == 0
    }

    /**
     * Returns true only for response code 0; callers pass 1 to start and 2 to stop a focus
     * session.
     */
    suspend fun sellerReportFocusSession(conversationShortId: String, status: Int): Boolean {
        val response = chatService.get().sellerReportFocusSession(conversationShortId, status)
        return response.code == 0
    }

}
