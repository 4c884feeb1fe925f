/*
 * Keeps a robot conversation view state in line with customer setting events, and sends setting
 * updates and focus-session reports through a repository. The event collector starts in e() after
 * super.e(). Each suspend method turns a code of 0 into true and any other code into false.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.a.a_2
import com.bytedance.assem.arch.a.c_2
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.assem.arch.viewModel.ViewState
import com.selralin.seller.business.chatting.event.CustomerSettingEventBus
import com.selralin.seller.business.chatting.setting.repository.ConversationSettingRepository
import com.selralin.seller.business.chatting.setting.repository.ConversationSettingSource
import kotlinx.coroutines.launch

class CustomerSettingViewModel : AssemViewModel<RobotConversationViewModel>() {

    private val stateDelegate = c_2.a(this, ConversationSettingSource::class)
    override fun h(): ViewState = createState()

    /**
     * Reads stateDelegate.value on each access rather than caching it.
     */
    private val state: a_2<ConversationSettingRepository>
        get() = stateDelegate.value

    protected fun createState() = RobotConversationViewModel()

    override fun e() {
        super.e()
        // Copies every reported customer setting into the view state
        b().launch {
            CustomerSettingEventBus.events.collect {
                // Events whose isAllowAutomaticSending is null are skipped, so the state keeps its
                // last value.
                val allowed = it.isAllowAutomaticSending ?: return@collect
                a { copy(allowed) }
            }
        }
    }

    /**
     *whether the buyer approves of the robot smart reply
     **/
    suspend fun setCustomerIsAllowAutomaticSending(
        boolean: Boolean
    ): Boolean {
        // Only code 0 yields true; for example, code 1 yields false.
        return if (state.a().updateCustomerSetting(isAllowAutomaticSending = boolean).code == 0) {
            true
        } else {
            false
        }
    }

    /**
     * sessionId and type are passed through unchanged, and success follows the same code-0 rule.
     */
    suspend fun sellerReportFocusSession(sessionId: String,type:Int): Boolean {
        return state.a().reportFocusSession(sessionId,type).code == 0
    }
}
