package app.chat.setting

import analytics.events.EventBuilder
import android.os.SystemClock

/**
 * Times the chat list: when its view model is prepared, and how long a group's first load took
 * after the switch into it.
 */
object ConversationListLoadReporter {
    var preparedTime: Long = -1L
        private set

    fun reportPrepared() {
        preparedTime = SystemClock.elapsedRealtime()
    }

    /** switchTime is the wall-clock time of the switch into the group named by openTag. */
    fun reportFirstLoad(openTag: String, listSize: Int, switchTime: Long) {
        EventBuilder("rd_im_list_first_load")
            .put("tab_name", openTag)
            .put("list_size", listSize)
            .put("duration", System.currentTimeMillis() - switchTime)
            .emit()
    }
}
