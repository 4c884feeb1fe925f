/*
 * Puts auto_tag_status into the given TrackParams from the tag type held at call time, and reports
 * a null reference value as 0.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.alvabex.lib.track.TrackParams
import im.cs.data.AutoTagType
import java.util.concurrent.atomic.AtomicReference

internal class AutoTagStatusParamsWriter(private val tagType: AtomicReference<AutoTagType?>) : ((TrackParams) -> Unit) {
    override fun invoke(trackParams: TrackParams) {
        trackParams.put(
            "auto_tag_status",
            tagType.get()?.getValue() ?: 0,
        )
    }
}
