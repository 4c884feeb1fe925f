/*
 * Acts as a (TrackParams) -> Unit callback that calls putIfNull with key module_name and value
 * "chat_list".
 */
package com.selralin.seller.business.chatting.conversation_list.list

import com.alvabex.lib.track.TrackParams

internal object ChatListModuleTagSetter : (TrackParams) -> Unit {
    override fun invoke(params: TrackParams) {
        params.putIfNull("module_name", "chat_list")
    }
}
