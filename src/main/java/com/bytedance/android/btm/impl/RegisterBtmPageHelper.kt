/*
 * Binds a hybrid page object to a btm string, either from a view through its owning container or
 * directly. If the recorder already holds a page stack, registration sets the first btm or treats
 * a different one as a front-end jump. Otherwise the page is registered through the SDK
 * dependency, optionally mapped from its view and tracked as a fragment, and a resume is
 * attempted. A failed resume is either forced by hand or reported, depending on its reason.
 */
package com.bytedance.android.btm.impl

import android.os.SystemClock
import android.view.View
import com.bytedance.android.btm.api.BtmPageLifecycle
import com.bytedance.android.btm.api.BtmSDK
import app.lifecycle.tracking.FragmentTracker
import app.btm.lifecycle.PageLifecycleDispatcher
import logger.BtmLogger
import app.btm.page.ActivityTreeRegistry
import app.btm.page.PageRecorder as BtmPageRecorder
import app.btm.page.ContainerFinder
import app.pageshow.BtmPageDispatcher
import app.pagestate.InvalidReason
import app.pagestate.ResumeFuncOrigin
import app.log2.PageErrorReporter
import app.resume.ResumeHelper
import app.settings.BtmSettings
import app.btm.util.BtmFormatUtil
import app.btm.util.WeakKey

object RegisterBtmPageHelper {

    private const val TAG_PREFIX = "RegisterBtmPageHelper_"

    private const val TAG_V2 = "${TAG_PREFIX}handleViewV2"

    private const val TAG_V2_CORE = "${TAG_PREFIX}handleV2core"

    /**
     * Background, not-top, unattached, invisible and native-state reasons are handled by
     * dispatching the resume by hand through the lifecycle dispatcher, the page info and the show
     * dispatcher, all tagged HybridRegister; this stops early when no stack or current info
     * exists. Any other reason is reported as 1120 with a copy of the page info.
     */
    private fun handleInvalidReason(page: Any, btm: String, reason: InvalidReason) {
        when (reason) {
            InvalidReason.AppBackground,
            InvalidReason.NotTopActivity,
            InvalidReason.FragmentNotAttach,
            InvalidReason.Invisible,
            InvalidReason.NativeStateError,
            -> {
                // Manual trigger resume enter
                val pageStack = BtmPageRecorder.getPageInfoStack(page) ?: return
                val pageInfo = pageStack.current() ?: return
                val pageTree = ActivityTreeRegistry.getTreeByObject(page)
                val currentNode = pageTree?.findNodeByValue(page)
                val resumeFuncOrigin = ResumeFuncOrigin.HybridRegister
                PageLifecycleDispatcher.dispatchResume(
                    page, pageStack, pageInfo, currentNode, pageTree, resumeFuncOrigin,
                )
                pageInfo.onResume(resumeFuncOrigin)
                BtmPageDispatcher.onPageShown(pageInfo, resumeFuncOrigin)
            }
            else -> {
                val pageInfo = BtmPageRecorder.getPageInfo(page)?.copy()
                PageErrorReporter.reportMessage(
                    1120, "btm = $btm, reason = $reason", page, pageInfo,
                )
            }
        }
    }

    fun registerPage(view: View?, page: Any, btm: String, sourceBtmToken: String?) {
        val pageClsName = page.javaClass.name
        val pageStack = BtmPageRecorder.getPageInfoStack(page)
        BtmLogger.verbose(TAG_V2_CORE) { "$pageClsName, $btm" }
        if (pageStack != null) {
            // A recorded stack that is not a container does not take a registered btm; it is
            // reported as 1126 with the btm and left unchanged.
            if (!pageStack.isContainer()) {
                PageErrorReporter.reportPage(1126, pageStack.current()) { it.put("fe_jump_page_btm", btm) }
                return
            }
            val pageInfo = pageStack.current()
            // An empty btm means this is the first registration for the stack.
            if (pageInfo.pageBtm.isNullOrEmpty()) {
                // first register btm
                BtmLogger.verbose(TAG_V2_CORE) { "pageBtm is null or empty" }
                pageInfo.pageBtm = btm
                // With registerResumeCheck set to 1 the show event needs a RESUMED stack; any
                // other value shows at once.
                if (BtmSettings.getSettings().hybridConfig.registerResumeCheck != 1 ||
                    pageStack.pageState == BtmPageLifecycle.State.RESUMED
                ) {
                    BtmPageDispatcher.onPageShown(pageInfo, ResumeFuncOrigin.HybridRegister)
                }
            } else {
                // A different btm on an already named container counts as a front-end jump: it is
                // reported as 2011 only when the page is not a matched container, but the jump is
                // recorded either way.
                if (!BtmFormatUtil.isSamePage(pageInfo.pageBtm, btm)) {
                    // FE jump
                    if (!ContainerFinder.isMatchedPage(page)) {
                        PageErrorReporter.reportPage(2011, pageInfo) { it.put("fe_jump_page_btm", btm) }
                    }
                    pageStack.onFEJump(page, btm)
                } else {
                    BtmLogger.verbose(TAG_V2_CORE) { "register $btm duplicate" }
                }
            }
        } else {
            val pageModel = BtmPageRecorder.getPageModel(page)
            if (pageModel != null) {
                val createTime = pageModel.createTime
                // A registration later than registerDelayThreshold after model creation, or on a
                // page not RESUMED, is reported as 2015.
                val delayTime = (SystemClock.elapsedRealtime() - createTime)
                val hybridPageState = pageModel.state
                if (delayTime > BtmSettings.getSettings().monitorConfig.registerDelayThreshold ||
                    hybridPageState != BtmPageLifecycle.State.RESUMED
                ) {
                    PageErrorReporter.logWithCallback(
                        2015, page = page,
                    ) { jsonObject ->
                        jsonObject.put("delay_time", delayTime / 100 * 100)
                        jsonObject.put("hybrid_page_state", hybridPageState)
                        jsonObject.put("btm", btm)
                    }
                }
            }

            // Runs whether or not the delay report fired.
            BtmSDK.getDepend().registerHybridPage(page, btm, sourceBtmToken)

            // The view maps to the page through a WeakKey.
            if (BtmSettings.getSettings().hybridConfig.recordLynxContainer == 1) {
                // Add view
                view?.let { BtmPageRecorder.getViewToPageMap()[it] = WeakKey(page) }
            }
            if (BtmSettings.getSettings().hybridConfig.trackFragmentPage == 1) {
                FragmentTracker.onCreated(page)
            }

            // A null reason means the resume went through.
            val reason = ResumeHelper.tryResume(page, ResumeFuncOrigin.HybridRegister)
            reason?.let { handleInvalidReason(page, btm, it) }
            BtmLogger.verbose(TAG_V2_CORE) {
                "$pageClsName,$btm register\n" +
                    "reason: $reason"
            }
        }
    }

    /**
     * Returns true with a null reason when registered, or false with btmEmpty for an empty btm or
     * pageNull when no container owns the view.
     */
    fun registerView(view: View, btm: String, sourceBtmToken: String?): Pair<Boolean, String?> {
        val viewClsName = view.javaClass.name
        BtmLogger.verbose(TAG_V2) { "btm: $btm, sourceBtmToken: $sourceBtmToken, view: $viewClsName" }

        if (btm.isEmpty()) {
            return Pair(false, "btmEmpty")
        }

        val pageObj = ContainerFinder.findOwner(view)
        return if (pageObj != null) {
            registerPage(view, pageObj, btm, sourceBtmToken)
            Pair(true, null)
        } else {
            BtmLogger.verbose(TAG_V2) { "can't find HybridContainer by view" }
            Pair(false, "pageNull")
        }
    }
}
