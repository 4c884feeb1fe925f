/*
 * Writes the auto tag type's value into tracking params under "status", or 0 when the type is
 * null.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import com.alvabex.lib.track.TrackParams
import im.cs.data.AutoTagType

class ButtonClickStatusPutter(private val autoTagType: AutoTagType?) : (TrackParams) -> Unit {

    override fun invoke(p1: TrackParams) {
        p1.put("status", autoTagType?.value ?: 0)
    }
}
