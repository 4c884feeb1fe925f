/*
 * Writes the value of the current auto tag type into tracking params under auto_tag_status. The
 * shared reference is read at call time, and 0 is written when it holds null.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.alvabex.lib.track.TrackParams
import im.cs.data.AutoTagType
import java.util.concurrent.atomic.AtomicReference

internal class AutoTagStatusEventParamsWriter(
    private val tagType: AtomicReference<AutoTagType?>
) : ((TrackParams) -> Unit) {
    override fun invoke(trackParams: TrackParams) {
        trackParams.put(
            "auto_tag_status",
            tagType.get()?.getValue() ?: 0,
        )
    }
}
