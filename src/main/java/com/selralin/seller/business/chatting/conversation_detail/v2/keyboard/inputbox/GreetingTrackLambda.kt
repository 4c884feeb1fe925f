/*
 * Each call adds the JSON object given at construction to the tracking parameters under the key
 * "greeting_ext".
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.alvabex.lib.track.TrackParams
import org.json.JSONObject

class GreetingTrackLambda(private val ext: JSONObject) : (TrackParams) -> Unit {
    override fun invoke(params: TrackParams) {
        params.put("greeting_ext", ext)
    }
}
