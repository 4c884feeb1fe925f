/*
 * Handles page show and hide events that callers report by hand, gated by
 * BtmSettings.pageShowSwitch. Both paths look up the page's info stack and clear the current
 * entry's reuse flag. They then map the forward flag to a source and hand off to ResumeHelper:
 * show calls tryResume and hide calls notifyEvent. onPageShow always passes isFromViewPager as
 * false.
 */
package app.lifecycle.tracking

import app.btm.page.PageRecorder
import app.pagestate.InvalidReason
import app.pagestate.PageEventSource
import app.pagestate.ResumeFuncOrigin
import app.resume.ResumeHelper
import app.settings.BtmSettings
import btm.model.ExtendedEventModel
import btm.model.SimpleEventModel
import com.bytedance.android.btm.api.BtmPageLifecycle
import com.bytedance.android.btm.impl.ViewTagHelper
import logger.BtmLogger

object ManualPageLifecycle : BtmPageLifecycle {

    private fun handlePageShow(page: Any?, forward: Boolean?, params: SimpleEventModel?, isFromViewPager: Boolean) {
        // Any value other than 1 turns manual show tracking off before the null check or any
        // logging.
        if (BtmSettings.pageShowSwitch != 1) return

        if (page == null) {
            BtmLogger.d("BtmManualLifecycleCallbackV2_onPageShow") { "page is null" }
            return
        }

        BtmLogger.d("BtmManualLifecycleCallbackV2_onPageShow") { "${page.javaClass.name}, forward: $forward, reuse: false, fromViewPagerUtils:$isFromViewPager" }

        val pageInfoStack = PageRecorder.getPageInfoStack(page)
        if (pageInfoStack == null) {
            return
        }

        // Runs before tryResume, so the stack's show id is already updated when the resume attempt
        // is made.
        ViewTagHelper.updateShowIdManually(pageInfoStack)

        pageInfoStack.current().reuse = false

        // The ViewPager origin takes priority over the forward flag, and a null forward maps to
        // ManualNotSure; for example, forward=false with isFromViewPager=false gives ManualBack.
        val source = when {
            isFromViewPager -> ResumeFuncOrigin.UserVisibleHint
            forward == true -> ResumeFuncOrigin.ManualForward
            forward == false -> ResumeFuncOrigin.ManualBack
            else -> ResumeFuncOrigin.ManualNotSure
        }

        val reason = ResumeHelper.tryResume(page, source)
        when {
            BtmSettings.settings.pageConfig.pageShowMode == 1 && reason == InvalidReason.PageStateDuplicate -> {
            }
            BtmSettings.settings.pageConfig.pageShowMode == 1 -> {
            }
            else -> {
            }
        }
    }

    override fun onPageHide(page: Any?, forward: Boolean?, params: ExtendedEventModel?) {
        if (BtmSettings.pageShowSwitch != 1) return

        if (page == null) {
            BtmLogger.d("BtmManualLifecycleCallbackV2_onPageHide") { "page is null" }
            return
        }

        BtmLogger.d("BtmManualLifecycleCallbackV2_onPageHide") { "${page.javaClass.name}, forward: $forward, reuse: false" }

        // A page without a recorded info stack returns without notifying ResumeHelper.
        val pageInfoStack = PageRecorder.getPageInfoStack(page) ?: return
        pageInfoStack.current().reuse = false

        val source = when {
            forward == true -> PageEventSource.ManualForward
            forward == false -> PageEventSource.ManualBack
            else -> PageEventSource.ManualNotSure
        }
        ResumeHelper.notifyEvent(page, source)
    }

    override fun onPageShow(page: Any?, forward: Boolean?, params: SimpleEventModel?) {
        handlePageShow(page, forward, params, false)
    }
}
