/*
 * Puts the current auto tag type into tracking parameters as auto_tag_status, reading the shared
 * reference each time it is invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.alvabex.lib.track.TrackParams
import im.cs.data.AutoTagType
import java.util.concurrent.atomic.AtomicReference

class AutoTagStatusTrack(private val state: AtomicReference<AutoTagType?>) : (TrackParams) -> Unit {
    override fun invoke(params: TrackParams) {
        putAutoTagStatus(params)
    }

    private fun putAutoTagStatus(params: TrackParams) {
        // With no type set, the value 0 is written.
        params.put("auto_tag_status", state.get()?.value() ?: 0)
    }
}
