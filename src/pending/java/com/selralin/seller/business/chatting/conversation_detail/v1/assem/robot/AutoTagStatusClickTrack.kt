/*
 * Adds the current auto tag type to click tracking parameters under auto_tag_status, reading the
 * shared reference on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.alvabex.lib.track.TrackParams
import im.cs.data.AutoTagType
import java.util.concurrent.atomic.AtomicReference

class AutoTagStatusClickTrack(private val state: AtomicReference<AutoTagType?>) : (TrackParams) -> Unit {
    override fun invoke(params: TrackParams) {
        putAutoTagStatusOnClick(params)
    }

    private fun putAutoTagStatusOnClick(params: TrackParams) {
        // A null type is recorded as 0.
        params.put("auto_tag_status", state.get()?.value() ?: 0)
    }
}
