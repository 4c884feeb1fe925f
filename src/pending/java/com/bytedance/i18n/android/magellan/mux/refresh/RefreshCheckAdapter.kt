/*
 * A RefreshListener base whose refresh check asks whether the content can scroll up; the other
 * callbacks do nothing.
 */
package com.bytedance.i18n.android.magellan.mux.refresh

import android.view.View
import fp.RefreshListener

abstract class RefreshCheckAdapter : RefreshListener {

    override fun checkCanDoRefresh(frame: MuxPtrFrameLayout?, content: View?, header: View?): Boolean {
        return Companion.checkCanDoRefresh(frame, content, header)
    }

    override fun onRefreshStart(frame: MuxPtrFrameLayout?) {}

    override fun onRefreshReset() {}

    override fun onPullOffset(offsetY: Float) {}

    companion object {
        private fun canScrollUp(view: View?): Boolean {
            // A direction of -1 checks scrolling toward the top. A null view throws.
            return view!!.canScrollVertically(-1)
        }

        // Pulling is only allowed once the content cannot scroll up any further.
        private fun checkCanDoRefresh(frame: MuxPtrFrameLayout?, content: View?, header: View?): Boolean {
            return !canScrollUp(content)
        }
    }
}
