/*
 * Sends the rd_im_list_load event, which records the tab, the load duration and the conversation
 * count. It is sent either on demand or once for the chat list, when the conversation list reports
 * its initial result. The reported flag and loadJob are shared state that stop the chat list event
 * from being sent again or being watched twice.
 */
package app.chat.setting

import analytics.events.EventBuilder
import android.os.SystemClock
import app.chat.pigeon.PigeonRuntime
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.PigeonConversationListComponentApi
import com.selralin.seller.business.chatting.conversation_list.container.ConversationListContainerFragmentPigeon
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

object StableMonitor {
    /**
     * Set only after the chat list event is sent, and never reset, so the automatic report happens
     * at most once per process.
     */
    private var reported = false
    private var loadJob : Job? = null

    /**
     * startTime must come from System.currentTimeMillis, because that clock is subtracted here.
     * For example, a start at 1000 and a now of 1350 give a duration of 350.
     */
    fun reportListLoad(tabName: String, conversationCount: Int, startTime: Long) {
        EventBuilder("rd_im_list_load")
            .put("tab_name", tabName)
            .put("duration", System.currentTimeMillis() - startTime)
            .put("conversation_cnt", conversationCount)
            .send()
    }

    /**
     * startTime must come from SystemClock.elapsedRealtime, unlike in reportListLoad. The count is
     * taken from the current value of the list flow when the report is made.
     */
    private fun reportLoadDuration(startTime: Long) {
        val api = requireGlobalComponent(
            PigeonRuntime.getComponentScope(),
            PigeonConversationListComponentApi::class
        )
        val conversationCnt = api.conversationListFlow().value.size
        EventBuilder("rd_im_list_load")
            .put("tab_name", "chat_list_page")
            .put("duration", SystemClock.elapsedRealtime() - startTime)
            .put("conversation_cnt", conversationCnt)
            .send()
        reported = true
    }


    // Reports the conversation list load once, when its initial result arrives
    @Synchronized
    fun reportConversationListFMP() {
        // This prevents a second call once a report has happened or while a collector is running.
        if (reported || loadJob?.isActive == true) return
        // Collection runs on the calc dispatcher, off the caller's thread, and the job is kept so
        // that later calls can see it is still active.
        loadJob = CoroutineScope(ExecutorDispatchers.getCalcDispatcher()).launch {
            val api = requireGlobalComponent(
                PigeonRuntime.getComponentScope(),
                PigeonConversationListComponentApi::class
            )
            api.conversationListInitResultFlow().collect {
                // false emissions are ignored and collection continues until a true emission
                // arrives.
                if (it) {
                    reportLoadDuration(ConversationListContainerFragmentPigeon.getCreateTime())
                    // Cancelling the launched coroutine ends the collect, so later true emissions
                    // do not report again.
                    cancel()
                }
            }
        }
    }


}
