/*
 * Tracks identifiers registered on a page, records the first event name seen for each, and reports
 * monitoring errors about them. registerPage fills a shared map keyed by identifier, and
 * handleEventModel looks up the identifier in an event's params to attach the first event name,
 * which reports code 2501 at once. reportLeavePage removes the entries of the departing page
 * showing, plus any entry with no show id, and reports them together as code 2500 when there are
 * at least two. Both reports run synchronously on the caller's thread, and any failure inside them
 * is swallowed.
 */
package app.btm

import logger.BtmLogger
import btm.model.BtmModel
import app.btm.util.BtmFormatUtil
import app.log2.ErrorReporter
import app.page.BtmConfigHolder
import app.quality.BtmReporter
import com.bytedance.android.btm.impl.page.model.PageInfo
import org.json.JSONObject

object BtmPageTracker {

    /**
     * Reports one entry; org.json drops a key put with a null value, so a null eventName leaves
     * event_name out of the log.
     */
    private class SingleMonitorTask(
        private val showLog: Boolean,
        private val code: Int,
        private val btmWithPage: BtmWithPage,
        private val eventName: String?,
    ) : Runnable {
        override fun run() {
            runCatching {
                val log = JSONObject()
                    .put("error_code", code)
                    .put("page_name", btmWithPage.pageName)
                    .put("btm_page", BtmFormatUtil.getFirstTwoSegments(btmWithPage.pageBtm))
                    .put("btm", BtmFormatUtil.getNonDefaultKey(btmWithPage.btmId))
                    .put("event_name", eventName)
                val (type, category, extra) = Triple(
                    code,
                    log,
                    null
                )
                BtmConfigHolder.getMonitorService()?.monitorEvent(
                    "btmsdk_monitor",
                    category,
                    null,
                    extra
                )
                // Nested so that a failure in BtmReporter still lets ErrorReporter and the logger
                // run; the outer runCatching swallows anything else.
                runCatching {
                    val firstBtm = category.optString("btm") ?: ""
                    BtmReporter.reportError(type, firstBtm, JSONObject().apply {
                        put("category", category)
                        put("extraLog", extra)
                    })
                }
                val errorMessage = "BtmSDK_Monitor_$type"
                ErrorReporter.reportError(type, errorMessage)
                BtmLogger.logMonitor(type.toString(), showLog) { "category: $category,\n extra: $extra" }
            }
        }
    }

    /**
     * Reports several entries at once; sendBatchEvent only passes two or more, so first() cannot
     * throw here.
     */
    private class BatchMonitorTask(
        private val showLog: Boolean,
        private val btmWithPages: List<BtmWithPage>,
        private val code: Int,
    ) : Runnable {
        override fun run() {
            runCatching {
                val firstBtmWithPage = btmWithPages.first()
                // Uses the default ", " separator and an empty string for a null key, e.g. keys a
                // and b give "a, b".
                val jumpBtmList = btmWithPages.joinToString { btmWithPage ->
                    BtmFormatUtil.getNonDefaultKey(btmWithPage.btmId) ?: ""
                }
                // One line per entry; the string template prints a null key or event as the text
                // null.
                val btmEventList = btmWithPages.joinToString("\n") { btmWithPage ->
                    "(btm=${BtmFormatUtil.getNonDefaultKey(btmWithPage.btmId)}, event=${btmWithPage.event})"
                }
                // Page name, page btm and, below, the show id come from the first entry alone.
                val log = JSONObject()
                    .put("error_code", code)
                    .put("page_name", firstBtmWithPage.pageName)
                    .put("btm_page", BtmFormatUtil.getFirstTwoSegments(firstBtmWithPage.pageBtm))
                    .put("size", btmWithPages.size)
                    .put("jump_btm_list", jumpBtmList)
                val extra = JSONObject()
                    .put("btm_event_list", btmEventList)
                    .put("btm_show_id", firstBtmWithPage.pageShowId)
                val (type, category, extraLog) = Triple(
                    code,
                    log,
                    extra
                )
                BtmConfigHolder.getMonitorService()?.monitorEvent(
                    "btmsdk_monitor",
                    category,
                    null,
                    extraLog
                )
                runCatching {
                    val firstBtm = category.optString("btm") ?: ""
                    BtmReporter.reportError(type, firstBtm, JSONObject().apply {
                        put("category", category)
                        put("extraLog", extraLog)
                    })
                }
                val errorMessage = "BtmSDK_Monitor_$type"
                ErrorReporter.reportError(type, errorMessage)
                BtmLogger.logMonitor(type.toString(), showLog) { "category: $category,\n extra: $extraLog" }
            }
        }
    }

    /**
     * One registered identifier with the page it was registered on; event holds the first event
     * name recorded for it.
     */
    private class BtmWithPage(
        val btmId: String,
        val pageName: String?,
        val pageBtm: String?,
        val pageShowId: String?,
        event: String? = null,
    ) {
        var event: String? = event
            private set

        fun recordEvent(event: String) {
            // Only the first non-empty name is kept and reported; an empty name is stored but does
            // not block a later one.
            if (this.event.isNullOrEmpty()) {
                this.event = event
                sendSingleEvent(2501, this, event)
            }
        }
    }

    /**
     * Filled by registerPage, updated by handleEventModel, drained by reportLeavePage.
     */
    private val pages = hashMapOf<String, BtmWithPage>()

    fun reportLeavePage(pageInfo: PageInfo) {
        val pages = takePagesOf(pageInfo)
        // Entries leave the map even when the batch is too small to report.
        sendBatchEvent(2500, pages)
    }

    fun registerPage(btmId: String, page: PageInfo) {
        // Registering an identifier again replaces its entry and clears any recorded event.
        pages[btmId] =
            BtmWithPage(btmId, page.className, page.pageBtm, page.pageShowId)
    }

    fun handleEventModel(eventModel: BtmModel) {
        val event = eventModel.getParams() ?: return
        // Mutates the params object: btm_enter_page is removed in both branches, and btm_id wins
        // when both keys exist.
        if (event.has("btm_id")) {
            val btmId = event.optString("btm_id")
            updateEvent(btmId, eventModel.getEventName())
            event.remove("btm_enter_page")
        } else if (event.has("btm_enter_page")) {
            // A non-string value casts to null and falls back to an empty identifier.
            val btmId = event.remove("btm_enter_page") as? String
            updateEvent(btmId ?: "", eventModel.getEventName())
        }
    }

    private fun takePagesOf(pageInfo: PageInfo): List<BtmWithPage> {
        // The explicit iterator allows entries to be removed while the map is being walked.
        val iterator = pages.iterator()
        val list = ArrayList<BtmWithPage>()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val btmPageEntry = entry.takeIf { (_, link) ->
                link.pageShowId == pageInfo.pageShowId || link.pageShowId == null
            }
            btmPageEntry?.let {
                list.add(it.value)
                iterator.remove()
            }
        }
        return list
    }

    private fun sendSingleEvent(code: Int, btmWithPage: BtmWithPage, eventName: String?) {
        SingleMonitorTask(true, code, btmWithPage, eventName).run()
    }

    private fun sendBatchEvent(code: Int, btmWithPages: List<BtmWithPage>) {
        // Zero or one entry produces no report.
        if (btmWithPages.size <= 1) {
            return
        }
        val showLog = true
        BatchMonitorTask(showLog, btmWithPages, code).run()
    }

    private fun updateEvent(btmId: String, eventName: String?) {
        // A null name leaves the entry as it is, and unregistered identifiers are ignored.
        if (eventName == null) {
            return
        }
        pages[btmId]?.recordEvent(eventName)
    }
}
