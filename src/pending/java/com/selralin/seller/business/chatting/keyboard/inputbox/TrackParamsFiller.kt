/*
 * Writes the answer's content under "content" and the given greeting string under "greeting_ext"
 * into the TrackParams it receives.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.alvabex.lib.track.TrackParams
import brireza.RobotAnswer

internal class TrackParamsFiller(
    private val answer: RobotAnswer,
    private val greeting: String,
) : (TrackParams) -> Unit {
    override fun invoke(params: TrackParams) {
        params.put("content", answer.content)
        params.put("greeting_ext", greeting)
    }
}
