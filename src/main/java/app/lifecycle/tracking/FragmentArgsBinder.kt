/*
 * When no saved state exists and the page has a model but no page info, moves the buffered entry
 * into bufferBtm, unless the peeked entry lists target pages.
 */
package app.lifecycle.tracking

import android.os.Bundle
import app.btm.page.BufferQueue
import app.btm.page.PageRecorder

object FragmentArgsBinder {

    fun onViewRestored(page: Any, savedInstanceState: Bundle?) {
        if (savedInstanceState != null) return

        PageRecorder.getPageModel(page)?.let { model ->
            if (PageRecorder.getPageInfo(page) != null) return

            BufferQueue.peekPreFromBuffer(null)?.targetPagesBtm?.let { targets ->
                if (targets.isNotEmpty()) return
            }

            model.bufferBtm = BufferQueue.pollPreFromBuffer(null, null)
        }
    }
}
