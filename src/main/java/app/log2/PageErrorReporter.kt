/*
 * Collects SDK error reports into two JSON objects, a category and an extra log, and sends them to
 * the configured monitor, the quality reporter, the error code tracker and the monitor log. The
 * reportMessage path fills the category from a page's info and the extra log from the message, an
 * optional page list and the btm chain, while reportPage writes btm fields and carries no page
 * list. Each of the two builds one runnable that runs on the caller's thread when sync is set and
 * is otherwise submitted to the Dispatcher. The short report and error overloads forward to one of
 * these two, and reportBtmItem captures the resumed page's stack before posting an idle task that
 * checks the btm on the Dispatcher.
 */
package app.log2

import android.util.Log
import com.bytedance.android.btm.impl.BtmServiceImpl
import com.bytedance.android.btm.impl.page.model.PageInfo
import com.bytedance.android.btm.impl.page.model.PageInfoStack
import app.page.BtmConfigHolder
import debug.DebugSwitch
import btm.util.Dispatcher
import btm.model.BtmItem
import logger.BtmLogger
import logger.ErrorReporter
import com.bytedance.android.btm.api.BtmSDK.BtmMonitor as DefaultMonitor
import org.json.JSONObject
import app.btm.page.PageRecorder
import app.btm.page.ResumedPageHolder
import app.quality.BtmReporter
import app.btm.util.BtmFormatUtil
import app.btm.util.IdleTaskRunner
import util.TraceIdParser

/** The BTM monitor, as the log threads name it: their own errors go to the page error reporter. */
internal typealias BtmMonitor = PageErrorReporter

/**
 * Singleton behind the ErrorReporter interface; its three overrides resolve page info through
 * PageRecorder and hand off to reportMessage.
 */
internal object PageErrorReporter : ErrorReporter {

    /** An error of the SDK's own threads. */
    fun devErr(code: Int, msg: String, throwable: Throwable? = null) = log(code, msg, thr = throwable)

    /**
     * Built on first use; each pattern must match the whole btm, and since \S also matches dots,
     * "a12.bhome.c3.d4" already matches the first pattern.
     */
    private val pageBtmRegexes: List<Regex> by lazy {
        listOf(
            "a[0-9]+\\.b\\S+".toRegex(),
            "c\\S+\\.d\\S+".toRegex(),
            "a[0-9]+\\.b\\S+\\.c\\S+".toRegex(),
            "a[0-9]+\\.b\\S+\\.c\\S+\\.d\\S+".toRegex()
        )
    }

    /**
     * Here \w excludes dots, so "a1.bx.c0.d0" matches only the first pattern and "a1.bx" only the
     * second.
     */
    private val shortPageRegexes: List<Regex> by lazy {
        listOf(
            "a[0-9]+\\.b\\w+\\.c0\\.d0".toRegex(),
            "a[0-9]+\\.b\\w+".toRegex()
        )
    }

    // True for an empty btm, a btm matching one of the known formats, or when matching fails
    private fun isExcludedBtm(btm: String): Boolean {
        // Checked before any regex runs, so an empty btm never reaches the lazy list.
        if (btm.isEmpty()) {
            return true
        }
        return runCatching {
            // any stops at the first pattern that matches.
            pageBtmRegexes.any { regex -> regex.matches(btm) }
        }.getOrDefault(true)
    }

    /**
     * Used by logIfFalse to record a failure through BtmConfigHolder.
     */
    private fun logError(code: Int = 0, msg: String) {
        BtmConfigHolder.reportFailure()
    }

    // Maps the canonical class name of the most recent pages (at most [length]) to their page info stack
    private fun buildPageListJson(length: Int): String {
        // Decremented for every entry examined, including cleared references and nameless classes,
        // so with length 10 and three cleared references among the last ten, at most seven pages
        // are written.
        var remaining = length
        val jsonObject = JSONObject()
        // Walks pageStack from its last entry backward.
        for (reference in ResumedPageHolder.pageStack.asReversed()) {
            if (remaining <= 0) {
                return jsonObject.toString()
            }
            // A reference whose page is gone yields null and is skipped.
            val activity = reference.get()
            if (activity != null) {
                // Anonymous and local classes have no canonical name; two live pages of one class
                // share a key, and the later, older entry overwrites the newer one.
                val canonicalName = activity.javaClass.canonicalName
                if (canonicalName != null) {
                    // A failing stack lookup or put drops only this page.
                    try {
                        jsonObject.put(canonicalName, PageRecorder.getPageInfoStack(activity))
                    } catch (e: Throwable) {
                    }
                }
            }
            remaining--
        }
        return jsonObject.toString()
    }

    private fun reportThrowable(
        throwable: Throwable?,
        category: JSONObject,
        extraLog: JSONObject
    ) {
        // Without a throwable neither stack_trace nor trace_id is written.
        throwable ?: return
        if (DebugSwitch.isSkipped()) {
            return
        }
        val stackTrace = Log.getStackTraceString(throwable)
        // Caps the trace at 1000 characters, so a 2500-character trace keeps its first 1000.
        val length = kotlin.math.min(stackTrace.length, 1000)
        val substring = stackTrace.substring(0, length)
        // Log.getStackTraceString can return an empty string, in which case nothing is added.
        if (length > 0) {
            extraLog.put("stack_trace", substring)
            // The trace id is searched for only in the kept 1000 characters.
            val traceId = TraceIdParser.extractTraceId(substring)
            if (traceId.isNotEmpty()) {
                category.put("trace_id", traceId)
            }
        }
    }

    private fun scheduleEnterPage(
        btm: String,
        enterPage: Boolean,
        type: String,
        pageInfoStack: PageInfoStack?
    ) {
        // The btm check and the report run on the Dispatcher, not on the idle task that called
        // this.
        Dispatcher.submit(Runnable {
            // Reports an empty btm, or a btm that matches none of the known formats
            if (btm.isEmpty()) {
                // Code 2000; the message is the stack's text, which is "null" when no stack was
                // captured.
                logWithCallback(2000, pageInfoStack.toString(), categoryCallback = PutTypeEnterPage(type, enterPage))
            } else if (!isExcludedBtm(btm)) {
                // Code 2001 is sent only for a non-empty btm that no pattern matched and whose
                // matching did not throw.
                logWithCallback(2001, pageInfoStack.toString(), categoryCallback = PutBtmTypeEnterPage(btm, type, enterPage))
            }
        })
    }

    override fun logWithPage(
        code: Int,
        msg: String,
        page: Any?,
        thr: Throwable?,
        sync: Boolean
    ) {
        // The page info comes from PageRecorder, and the report carries no page list and no
        // created stack trace.
        val pageInfo: PageInfo? = PageRecorder.getPageInfo(page)
        reportMessage(code, msg, page, pageInfo, false, false, thr, sync)
    }

    override fun logWithCallback(
        code: Int,
        msg: String,
        page: Any?,
        thr: Throwable?,
        sync: Boolean,
        categoryCallback: ((JSONObject) -> Unit)
    ) {
        val pageInfo: PageInfo? = PageRecorder.getPageInfo(page)
        reportMessage(code, msg, page, pageInfo, printPageList = false, printStackTrace = false, thr = thr, sync = sync, categoryCallback = categoryCallback)
    }

    /**
     * lazyMessage is evaluated only when value is false.
     */
    override fun logIfFalse(value: Boolean, lazyMessage: () -> Any) {
        if (!value) {
            logError(msg = lazyMessage().toString())
        }
    }

    fun reportBtmItem(btmItem: BtmItem, type: String) {
        // Page and stack are read now, on the calling thread, so the later check describes the
        // page resumed when the item was reported rather than when the idle task runs.
        val page: Any? = ResumedPageHolder.resumedPage
        val btm = btmItem.btm
        val enterPage = btmItem.isFirstOnPage
        val stack = PageRecorder.getPageInfoStack(page)

        IdleTaskRunner.postIdle {
            this.scheduleEnterPage(btm, enterPage, type, stack)
        }
    }

    /**
     * 检查btm非空
     * @param btm 埋点
     * @param type 类型
     * @param notEmptyErrorCode 非空时错误码
     * @param emptyErrCode 为空时错误码
     */
    fun reportEmptyBtm(btm: String, type: String, notEmptyErrorCode: Int, emptyErrCode: Int) {
        // Only an empty btm is reported, with emptyErrCode and the type in the category; a
        // non-empty btm sends nothing.
        if (btm.isEmpty()) {
            logWithCallback(emptyErrCode, categoryCallback = {
                it.put("type", type)
            })
        }
    }

    fun getDefaultMonitor() : DefaultMonitor? {
        return null
    }

    fun reportPage(
        code: Int,
        pageInfo: PageInfo? = null,
        btm: String = "null",
        lazyMsg: () -> Any = {},
        thr: Throwable? = null,
        sync: Boolean = false,
        categoryCallback: (JSONObject) -> Unit = {},
        extraLogCallback: (JSONObject, String) -> Unit = { _, _ -> }
    ) {

        // Same delivery as reportMessage, but the category holds btm fields and no page name or
        // step.
        val runnable = Runnable {
            // Swallows any failure, including ones from the callbacks, so a report never throws
            // into the caller or the Dispatcher.
            runCatching {
                val category = JSONObject()
                // A failed put skips the fields after it, but categoryCallback still runs.
                runCatching {
                    category.put("error_code", code)
                    category.put("btm_page", pageInfo?.pageBtm ?: "null")

                    category.put("btm", btm)
                    category.put(
                        "btm_pre_page",
                        BtmFormatUtil.getFirstTwoSegments(pageInfo?.btmPre)
                    )
                    category.put("btm_pre", BtmFormatUtil.getFourSegments(pageInfo?.btmPre))
                }
                // Runs after the default fields, so the callback can overwrite any of them.
                categoryCallback(category)

                val extra = JSONObject()
                runCatching {
                    // The default lazyMsg {} returns Unit, which is written as "kotlin.Unit".
                    extra.put("lazy_msg", lazyMsg().toString())
                }
                extraLogCallback(extra, "extra")

                // Adds the truncated stack trace to extra and any trace id to category.
                reportThrowable(thr, category, extra)

                if (pageInfo?.pageBtm == null) {
                    category.optString("btm_page")
                }
                getDefaultMonitor()

                val (errorCode, categoryJson, extraLog) = Triple(code, category, extra)
                // Skipped when no monitor is configured; the other sinks still receive the report.
                BtmConfigHolder.monitor?.monitorEvent("btmsdk_monitor", categoryJson, null, extraLog)
                runCatching {
                    val reportBtm = categoryJson.optString("btm") ?: ""
                    val data = JSONObject()
                    data.put("category", categoryJson)
                    data.put("extraLog", extraLog)
                    BtmReporter.reportError(errorCode, reportBtm, data)
                }
                // The tracker key embeds the code, e.g. code 2001 gives "BtmSDK_Monitor_2001".
                ErrorCodeTracker.track(errorCode, "BtmSDK_Monitor_$errorCode")
                BtmLogger.logMonitor(errorCode.toString(), sync) {
                    "category: $categoryJson,\n extra: $extraLog"
                }
            }
        }

        // The sync path runs on the caller's thread and blocks until every sink returns.
        if (sync) {
            runnable.run()
        } else {
            Dispatcher.submit(runnable, needAsyncLog = true)
        }
    }

    /** The short forms the BTM files call reportMessage by. */
    fun report(
        code: Int,
        msg: String = "",
        page: Any? = null,
        pageInfo: PageInfo? = null,
        printPageList: Boolean = false,
        extra: () -> Any = {}
    ) = reportMessage(code, msg, page, pageInfo, printPageList, lazyMsg = extra)

    /** A report about the page [tag] names, with [dataExt] writing its category. */
    fun report(code: Int, tag: String, dataExt: (JSONObject) -> Unit) =
        reportMessage(code, tag, categoryCallback = dataExt)

    /**
     * Forwards unchanged, keeping printPageList so the page list can be added.
     */
    fun reportErrorWithJson(
        code: Int,
        msg: String,
        page: Any?,
        pageInfo: PageInfo?,
        printPageList: Boolean,
        categoryCallback: (JSONObject) -> Unit
    ) = reportMessage(code, msg, page, pageInfo, printPageList, categoryCallback = categoryCallback)

    /**
     * Reports with only a message, page info and category writer.
     */
    fun reportPageError(code: Int, msg: String, pageInfo: PageInfo? = null, extraInfo: (JSONObject) -> Unit = {}) =
        reportMessage(code, msg, pageInfo = pageInfo, categoryCallback = extraInfo)

    /**
     * Uses the btm-field form with only a category writer.
     */
    fun reportPage(code: Int, pageInfo: PageInfo?, jsonMod: (JSONObject) -> Unit) =
        reportPage(code, pageInfo, categoryCallback = jsonMod)

    /**
     * Reports with no page info, so btm_page is "null".
     */
    fun reportPage(code: Int, descMsg: () -> Any, dataExt: (JSONObject) -> Unit) =
        reportPage(code, null, lazyMsg = descMsg, categoryCallback = dataExt)

    /** A report about [host], its message built only when it is sent. */
    fun reportMessage(
        code: Int,
        host: Any?,
        safeMessageBuilder: () -> Any,
        safeInitBlock: (JSONObject) -> Unit
    ) = reportMessage(code, page = host, lazyMsg = safeMessageBuilder, categoryCallback = safeInitBlock)

    /**
     * Reports about host with no message text.
     */
    fun error(code: Int, host: Any?, categoryCallback: (JSONObject) -> Unit) =
        reportMessage(code, page = host, categoryCallback = categoryCallback)

    /**
     * Reports with no page or page info, so page_name, step and the btm fields depend on the
     * callback.
     */
    fun reportError(code: Int, msg: String = "", extraInfo: (JSONObject) -> Unit = {}) =
        reportMessage(code, msg, categoryCallback = extraInfo)

    fun reportMessage(
        code: Int,
        msg: String = "",
        page: Any? = null,
        pageInfo: PageInfo? = null,
        printPageList: Boolean = false,
        printStackTrace: Boolean = false,
        thr: Throwable? = null,
        sync: Boolean = false,
        lazyMsg: () -> Any = {},
        categoryCallback: (JSONObject) -> Unit = {}
    ) {
        // A passed throwable wins; otherwise printStackTrace creates one here, before the
        // runnable, so its trace shows the caller rather than the Dispatcher thread.
        val throwable = thr ?: if (printStackTrace) {
            Throwable()
        } else {
            null
        }

        val runnable = Runnable {
            runCatching {
                val category = JSONObject()
                runCatching {
                    // Page info's class name is preferred over the page's own canonical name;
                    // org.json's put with a null value leaves the key out.
                    val pageName = pageInfo?.className ?: page?.javaClass?.canonicalName
                    category.put("page_name", pageName)
                    category.put("error_code", code)
                    category.put("step", pageInfo?.step)
                    category.put("btm_page", pageInfo?.pageBtm ?: "null")
                    val btmPreTmp = BtmFormatUtil.getFirstTwoSegments(pageInfo?.btmPre)
                    category.put("btm_pre_page", btmPreTmp)
                    category.put("btm_pre", BtmFormatUtil.getFourSegments(pageInfo?.btmPre))
                }
                categoryCallback(category)

                val extra = JSONObject()
                runCatching {
                    extra.put("error_msg", msg)
                    extra.put("lazy_msg", lazyMsg().toString())
                    if (printPageList) {
                        // Up to ten recent pages, stored as a JSON string rather than a nested
                        // object.
                        extra.put("page_list", buildPageListJson(10))
                    }
                    val chainRecorder = BtmServiceImpl.chainRecorderExp
                    // Up to ten chain entries for btmPre; a failure here leaves error_msg and
                    // lazy_msg already written.
                    extra.put("btm_chain", chainRecorder.getBtmChainJson(pageInfo?.btmPre, 10))
                }

                reportThrowable(throwable, category, extra)

                getDefaultMonitor()

                val (errorCode, categoryJson, extraLog) = Triple(code, category, extra)
                BtmConfigHolder.monitor?.monitorEvent("btmsdk_monitor", categoryJson, null, extraLog)
                runCatching {
                    // The category has a "btm" key only if categoryCallback added one; optString
                    // then returns an empty string.
                    val reportBtm = categoryJson.optString("btm") ?: ""
                    val data = JSONObject()
                    data.put("category", categoryJson)
                    data.put("extraLog", extraLog)
                    BtmReporter.reportError(errorCode, reportBtm, data)
                }
                ErrorCodeTracker.track(errorCode, "BtmSDK_Monitor_$errorCode")
                BtmLogger.logMonitor(errorCode.toString(), sync) {
                    "category: $categoryJson,\n extra: $extraLog"
                }
            }
        }

        // As in reportPage, sync runs every sink before this method returns.
        if (sync) {
            runnable.run()
        } else {
            Dispatcher.submit(runnable, needAsyncLog = true)
        }
    }
}
