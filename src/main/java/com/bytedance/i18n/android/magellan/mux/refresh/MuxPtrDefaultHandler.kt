package com.bytedance.i18n.android.magellan.mux.refresh

import android.view.View

import ptrhandler.PtrHandler

/**
 * All callbacks are empty, so subclasses override only what they need.
 */
abstract class MuxPtrDefaultHandler : PtrHandler {

    override fun onRefreshBegin(frame: MuxPtrFrameLayout?) {}

    override fun onPositionChange(value: Float) {}

    override fun onRefreshComplete() {}

    /**
     * By default refreshing is allowed when the content cannot scroll further up.
     */
    override fun canRefresh(frame: MuxPtrFrameLayout?, content: View?, header: View?): Boolean {
        return Companion.canRefresh(frame, content, header)
    }

    companion object {

        /**
         * Default implement for check can perform pull to refresh
         */
        private fun canRefresh(frame: MuxPtrFrameLayout?, content: View?, header: View?): Boolean {
            return !content.canScrollUp()
        }

        private fun View?.canScrollUp(): Boolean {
            // A null content throws NullPointerException here. A direction of -1 checks whether
            // scrolling toward the top is still possible.
            return this!!.canScrollVertically(-1)
        }
    }
}
