/*
 * Measures the time from markStart to the next reportRenderTime call and emits it as an analytics
 * event. When the Intent carries a push click time, it also emits a second event timed from that
 * click. The object keeps a single start timestamp, so markStart must run before reportRenderTime.
 * Each report clears that timestamp, so a second report without a new markStart emits nothing.
 */
package app.chatting.recommend

import analytics.events.EventBuilder
import analytics.events.PageEventTracker
import analytics.events.toInt
import android.content.Intent
import com.selralin.seller.business.chatting.settings.EnterChatRoomABSetting

object RenderTimeTracker {

    // Set by markStart(); reset to 0 once the render time has been reported
    private var lastStartTime: Long = 0

    private fun putPageLeaveParams(
        prevPageName: String?,
        isOpen: Boolean,
        params: PageEventTracker.EventParamsBuilder
    ) {
        params.put("duration", System.currentTimeMillis() - lastStartTime)
        params.put("prev_page_name", prevPageName)
        params.put("type", if (isOpen) "open" else "close")
    }

    private fun putPushEnterParams(
        pushClickTime: String,
        isWarmPush: Boolean,
        abVersion: Int,
        unreadCount: Long?,
        params: PageEventTracker.EventParamsBuilder
    ) {
        // If pushClickTime is not a number, it falls back to 0, and the duration becomes the full
        // current epoch milliseconds.
        params.put("duration", System.currentTimeMillis() - (pushClickTime.toLongOrNull() ?: 0L))
        // abVersion is appended as digits; for example, a warm push with abVersion 1 gives
        // "warm1", and a cold push with 0 gives "cold0".
        params.put("type", (if (isWarmPush) "warm" else "cold") + abVersion)
        params.put("unread_count", unreadCount)
    }

    fun reportRenderTime(
        prevPageName: String?,
        isOpen: Boolean,
        intent: Intent?,
        unreadCount: Long?
    ) {
        // Zero means markStart has not run since the last report, so neither event is sent.
        if (lastStartTime > 0) {
            EventBuilder("rd_chat_detail_start_to_render")
                .put {
                    putPageLeaveParams(prevPageName, isOpen, this)
                }.emit()
            val pushClickTime = intent?.getStringExtra("KEY_OF_PUSH_CLICK_TIME")
            // This is false when the extra is missing or holds anything other than "1".
            val isWarmPush = intent?.getStringExtra("KEY_OF_IS_WARM_PUSH") == "1"
            // The push event is sent only when the Intent exists and has a non-empty click-time
            // extra.
            if (!pushClickTime.isNullOrEmpty()) {
                val abVersion = EnterChatRoomABSetting.isEnabled().toInt()
                EventBuilder("rd_chat_detail_push_to_render")
                    .put {
                        putPushEnterParams(
                            pushClickTime,
                            isWarmPush,
                            abVersion,
                            unreadCount,
                            this
                        )
                    }.emit()
            }
        }
        // The timestamp is cleared on every call, whether or not an event was sent, so one start
        // is never reported twice.
        lastStartTime = 0L
    }

    fun markStart() {
        lastStartTime = System.currentTimeMillis()
    }
}
