/*
 * Shows a popup when the conversation list has due-soon conversations, at most once per configured
 * interval. Each resume starts one coroutine that collects the due-soon count from the
 * activity-scoped list view model. The reminder view model, shared in the same scope, supplies and
 * stores the last reminder time that this coroutine checks.
 */
package com.selralin.seller.business.chatting.conversation_list.expiring

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.compat.CompatHelper
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.TimestampComponentApi
import com.selralin.seller.addPopupIfAbsent
import com.selralin.seller.business.chatting.conversation_list.list.ConversationListViewModel
import com.selralin.seller.business.chatting.settings.IMSetting
import conversation.list.ConversationGroupType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.stateIn
import spark.pigeon.PigeonRuntime
import spark.popup.ExpiringConversationPopup

class ExpiringConversationReminderAssem : UIContentAssem() {

    private val reminderViewModel by assemViewModel<ExpiringSessionReminderViewModel>(scope = VMScope.Activity)
    private val conversationListViewModel by assemViewModel<ConversationListViewModel>(scope = VMScope.Activity)

    /**
     * Cancelled before each relaunch in onResume; otherwise every resume would add another
     * collector, and each count change would run the popup check several times.
     */
    private var reminderJob: Job? = null

    /**
     * Lazy, so dismiss and addPopupIfAbsent act on one instance. Tapping it switches the list to
     * the DUE_SOON group.
     */
    private val popup by lazy {
        ExpiringConversationPopup().withCallback {
            conversationListViewModel.switchGroupType(ConversationGroupType.DUE_SOON)
            true
        }
    }

    companion object {
        private const val TAG = "ExpiringSessionReminder"
    }

    override fun onViewCreated(rootView: View) {
    }

    override fun onResume() {
        super.onResume()

        reminderJob?.cancel()
        // launchWhenResumed suspends the collection whenever the lifecycle drops below resumed.
        reminderJob = lifecycleScope.launchWhenResumed {
            // 监听即将到期会话数量
            conversationListViewModel.getDueSoonState().getCount().stateIn(this).collect {
                // A count of zero or less dismisses any popup still showing, without touching the
                // stored time.
                if (it <= 0) {
                    popup.dismiss()
                } else {
                    // 1. 根据全局配置，检查是否已经到了需要弹出提醒的间隔
                    val interval = IMSetting.getIMConfig2().expiringDialogIntervalMs
                    val lastPopTime = reminderViewModel.getLastReminderTime()
                    // 服务端时间为 -1 表示不可用，此时使用本地时间
                    val nowTime = requireGlobalComponent(PigeonRuntime.gecPigeon, TimestampComponentApi::class)
                        .getCurrentServerTime().takeIf { time -> time != -1L } ?: System.currentTimeMillis()
                    // Strictly greater: with a 3,600,000 ms interval, a last time of 1,000 and now
                    // 3,601,000 give exactly the interval, so no popup. With nothing saved, the
                    // last time is 0.
                    val shouldShow = nowTime - lastPopTime > interval
                    // 2-1. 需要提醒，弹出提示，并存下本次提醒时间
                    if (shouldShow) {
                        CompatHelper.logPlain(TAG, "on Due soon conversation reminder popup, cnt = $it")
                        // The time is saved before the popup is added, so later emissions inside
                        // the interval show nothing.
                        reminderViewModel.saveLastReminderTime(nowTime)
                        popup.addPopupIfAbsent()
                    }
                }
            }
        }
    }
}
