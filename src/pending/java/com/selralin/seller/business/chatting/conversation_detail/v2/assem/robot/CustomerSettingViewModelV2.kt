/*
 * Holds the robot customer setting state for the conversation detail screen. After preparation it
 * copies any non-null auto-send value from setting events into that state. Its two suspend methods
 * send requests through a lazily obtained conversation setting store and report success as a
 * response code of zero.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.repo.AssemStore
import com.bytedance.assem.arch.repo.lazyAssem
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.selralin.seller.business.chatting.event.SettingEventBus
import com.selralin.seller.business.chatting.setting.data.ConversationSettingRepository
import com.selralin.seller.business.chatting.setting.data.ConversationSettingViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class CustomerSettingViewModelV2: AssemViewModel<CustomerSettingState>() {

    /**
     * Resolved through lazyAssem on first access; both suspend methods reach the repository only
     * through get() on this store.
     */
    private val settingViewModel: AssemStore<ConversationSettingRepository> by lazyAssem(
        this,
        ConversationSettingViewModel::class
    )

    override fun initialState(): CustomerSettingState {
        return CustomerSettingState()
    }

    override fun onPrepared() {
        super.onPrepared()
        // Keep the auto-send flag in sync with setting change events.
        viewModelScope.launch {
            // Runs until viewModelScope is cancelled; events whose allowAutoSend is null are
            // skipped and leave state unchanged.
            SettingEventBus.events().collect { event ->
                event.allowAutoSend?.let { allowAutoSend ->
                    setState {
                        copyWithAutoSend(allowAutoSend)
                    }
                }
            }
        }
    }

    /**
     * Only code 0 returns true. This method does not set state itself, so the stored flag changes
     * only through events collected in onPrepared.
     */
    suspend fun setCustomerIsAllowAutomaticSending(enable: Boolean): Boolean {
        val resourceRsp = settingViewModel.get().setCustomerSetting(isAllowAutomaticSending = enable)
        return resourceRsp.code == 0
    }

    /**
     * A null businessId is passed through unchanged; success again means code 0.
     */
    suspend fun sellerReportFocusSession(businessId: String?, businessType: Int): Boolean {
        val resourceRsp = settingViewModel.get().sellerReportFocusSession(businessId, businessType)
        return resourceRsp.code == 0
    }
}
