/*
 * Turns a page-shown notice into a single enter-page event per page. onPageShown drops pages with
 * no pageBtm and pages already marked as sent, then marks the page, copies it and records the copy
 * as pending. postEnterPageLog records the copy as shown on the main thread and queues a CPU task.
 * That task builds the parameters, adds the enter type, logs them and reports them.
 */
package app.pageshow

import androidx.annotation.MainThread
import app.btm.EventParamsHook
import btm.util.Dispatcher
import app.pagestate.ResumeFuncOrigin
import app.settings.BtmSettings
import btm.model.EventModelV3
import com.bytedance.android.btm.impl.BtmServiceImpl
import com.bytedance.android.btm.impl.page.model.PageInfo
import logger.BtmLogger
import org.json.JSONObject

object BtmPageDispatcher {

    /**
     * A true firstShow gives "h5_init" for HybridRegister and "init" for any other origin. A null
     * or false firstShow gives "default" whatever the origin, so (HybridRegister, null) gives
     * "default".
     */
    private fun resolveEnterType(resumeFuncOrigin: ResumeFuncOrigin?, isFirstShow: Boolean?): String {

        if (isFirstShow == true) {
            return if (resumeFuncOrigin == ResumeFuncOrigin.HybridRegister) {
                "h5_init"
            } else {
                "init"
            }
        }
        return "default"
    }

    @MainThread
    private fun postEnterPageLog(
        copyPageInfo: PageInfo,
        resumeFuncOrigin: ResumeFuncOrigin?
    ) {
        EventDoubleChecker.recordPageShow(copyPageInfo)
        // Building and sending the parameters runs on a Dispatcher CPU task rather than the main
        // thread.
        Dispatcher.submitCPUTask(Runnable {
            sendEnterPageLog(copyPageInfo, resumeFuncOrigin)
        })
    }

    private fun sendEnterPageLog(
        copyPageInfo: PageInfo,
        resumeFuncOrigin: ResumeFuncOrigin?
    ) {
        val pageParams: JSONObject = with(PageShowManager) { copyPageInfo.buildPageShowParams() }
        pageParams.putOpt("type", resolveEnterType(resumeFuncOrigin, copyPageInfo.firstShow))
        BtmLogger.logEvent("enterPage") {
            pageParams
        }
        // Only a removeEnterPage of 0 sends the event and calls EventParamsHook. The enterPage log
        // and the unknown-page report run in every case.
        if (BtmSettings.getSettings().bcmConfig().removeEnterPage == 0) {
            val event = EventModelV3("btm_enter_page", pageParams)
            BtmServiceImpl.appLogExp.onEvent(event)
            EventParamsHook.onPageExit(pageParams)
        }
        UnknownPageReporter.onPageFirstShow(copyPageInfo, pageParams)
    }

    fun onPageShown(pageInfo: PageInfo, resumeFuncOrigin: ResumeFuncOrigin?) {
        BtmLogger.logBtm("EnterPageLog_show") {
            JSONObject().apply {
                putOpt("resume_func_origin", resumeFuncOrigin)
                putOpt("page_info", pageInfo.toString())
            }
        }
        if (pageInfo.pageBtm.isNullOrEmpty()) {
            return
        }
        // The enter page event is sent only once per page.
        if (pageInfo.hasSendEnterPage) {
            BtmLogger.logBtm("EnterPageLog_show") {
                "btm_enter_page has send"
            }
            return
        }
        // The flag is set on the original page before the task is queued. A repeat call for the
        // same page therefore returns at the check above, even while the first send is still
        // pending.
        pageInfo.hasSendEnterPage = true
        val copyPageInfo = pageInfo.copy()
        EventDoubleChecker.recordPendingPageShow(copyPageInfo)
        postEnterPageLog(copyPageInfo, resumeFuncOrigin)
    }
}
