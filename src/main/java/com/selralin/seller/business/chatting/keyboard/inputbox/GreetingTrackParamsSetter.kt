/*
 * Serves as a tracking callback that puts the held JSON object under the "greeting_ext" key of
 * each TrackParams passed in.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.alvabex.lib.track.TrackParams
import org.json.JSONObject

class GreetingTrackParamsSetter(
    private val jsonObject: JSONObject
) :  (TrackParams) -> Unit {

    override fun invoke(trackParams: TrackParams) {
        putGreetingExt(trackParams)
    }

    private fun putGreetingExt(trackParams: TrackParams) {
        trackParams.put("greeting_ext", jsonObject)
    }
}
