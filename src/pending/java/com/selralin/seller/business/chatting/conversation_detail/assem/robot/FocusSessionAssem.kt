/*
 * Tells the server which conversation the seller is focused on for as long as this assem lives. On
 * create it reports status 1 inside the lifecycle scope. On destroy it reports status 2 from its
 * own coroutine scope. The conversation comes from the shared conversation detail view model, and
 * both reports go through the customer setting view model.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.compat.CompatHelper
import com.bytedance.assem.arch.view.UIContentAssem
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FocusSessionAssem : UIContentAssem() {

    companion object {
        private const val TAG = "FocusSessionAssem"
    }

    private val conversationDetailViewModel : ConversationDetailViewModel by vmLazy()

    private val customerSettingViewModel: CustomerSettingViewModel by vmLazy()

    override fun onCreate() {
        super.onCreate()
        val state = customerSettingViewModel.currentState

        // Without a conversation nothing is reported, so no start request goes out.
        val uiConversation = conversationDetailViewModel.getUiConversation() ?: return
        lifecycleScope.launch {
            // status 1 requests the focus session
            val res = customerSettingViewModel.sellerReportFocusSession(uiConversation.conversationShortId, 1)
            CompatHelper.v(TAG, "request focus session res = $res")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Returns early with no conversation, matching onCreate, so no stop request is sent
        // either.
        val uiConversation = conversationDetailViewModel.getUiConversation() ?: return
        // Launched in a separate scope, not the lifecycle scope of this assem
        CoroutineScope(ExecutorDispatchers.getDispatcher()).launch {
            // status 2 cancels the focus session
            val res = customerSettingViewModel.sellerReportFocusSession(uiConversation.conversationShortId, 2)
            CompatHelper.v(TAG, "cancel focus session res = $res")
        }
    }

    /**
     * No view setup is done; the assem only sends reports.
     */
    override fun onViewCreated(view: View) {
    }

}
