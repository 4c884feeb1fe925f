/*
 * When invoked, posts two delayed tasks on Dispatcher, and each reports a page error if the btm
 * key is still in BufferQueue.syncSourceBtmTokenBufferBtmMap when it runs. Both tasks are posted
 * in the same call, so each delay counts from invoke and not from the first task. The btm,
 * BufferBtm and page info are captured at construction and used by both tasks.
 */
package app.btm.page

import com.bytedance.android.btm.api.model.BufferBtm
import com.bytedance.android.btm.impl.page.model.PageInfo
import btm.util.Dispatcher
import app.log2.PageErrorReporter
import app.btm.util.BtmFormatUtil

internal class DelayedBtmReport(
    private val btm: String,
    private val bufferBtm: BufferBtm,
    private val pageInfo: PageInfo
) : () -> Unit {

    override fun invoke() {
        // Reports 2307 after 2 s and 2308 after 10 s if the btm is still in the source map
        Dispatcher.postDelayed(Runnable {
            // The map is checked only when the task fires, so removing the key before then
            // suppresses this report.
            if (BufferQueue.syncSourceBtmTokenBufferBtmMap.containsKey(btm)) {
                // The extra info holds the first two segments of the buffered btm and its form
                // without the index suffix.
                PageErrorReporter.reportPageError(2307, bufferBtm.toString(), pageInfo = pageInfo, extraInfo = { json ->
                    json.put("btm_page", BtmFormatUtil.getFirstTwoSegments(bufferBtm.btm))
                    json.put("btm_with_no_index", BtmFormatUtil.stripIndexSuffix(bufferBtm.btm))
                })
            }
        }, 2000L)
        Dispatcher.postDelayed(Runnable {
            // Independent of the first task: if the key stays 10 s, both 2307 and 2308 are
            // reported; if removed between 2 and 10 s, only 2307 is.
            if (BufferQueue.syncSourceBtmTokenBufferBtmMap.containsKey(btm)) {
                PageErrorReporter.reportPageError(2308, bufferBtm.toString(), pageInfo = pageInfo, extraInfo = { json ->
                    json.put("btm_page", BtmFormatUtil.getFirstTwoSegments(bufferBtm.btm))
                    json.put("btm_with_no_index", BtmFormatUtil.stripIndexSuffix(bufferBtm.btm))
                })
            }
        }, 10000L)
    }
}
