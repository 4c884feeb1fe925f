package com.bytedance.android.btm.impl

import com.bytedance.android.btm.impl.page.unknown.UnknownPageHandler
import logger.BtmLogger
import app.btm.page.BufferQueue
import listener.PageVisibilityListener

/**
 * Page listener that finishes a pending launch when the first page is paused.
 */
object BtmLaunchListener : PageVisibilityListener {

    /** Pending flag indicating a potential app launch in progress */
    @Volatile
    private var launchPending = false

    /**
     * Only a pause ends a pending launch, so creation and resume need no work.
     */
    override fun onPageCreated(page: Any?) { /* no-op */ }

    override fun onPageResumed(page: Any?) { /* no-op */ }

    /**
     * The flag is cleared before the resets, so only the first pause after a launch clears the
     * buffer, chain recorder and unknown-page state.
     */
    override fun onPagePaused(page: Any?) {
        if (launchPending) {
            launchPending = false
            BtmLogger.info("BtmLaunchImpl_onPagePaused") {}
            BufferQueue.clear()
            BtmServiceImpl.getChainRecorderExp().clear()
            UnknownPageHandler.clearCache()
        }
    }

    override fun onPageDestroyed(page: Any?) { /* no-op */ }
}
