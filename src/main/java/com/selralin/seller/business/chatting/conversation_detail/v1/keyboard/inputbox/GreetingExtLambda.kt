/*
 * Tracking callback that writes the captured JSON object into the given params under the
 * greeting_ext key.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.alvabex.lib.track.TrackParams
import org.json.JSONObject

internal class GreetingExtLambda(private val json: JSONObject) : (TrackParams) -> Unit {
    override fun invoke(trackParams: TrackParams) {
        trackParams.put("greeting_ext", json)
    }
}
