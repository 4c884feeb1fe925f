/*
 * Fills tracking params for a recommended-answer button click, putting the answer's content under
 * content and the supplied greeting text under greeting_ext.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.alvabex.lib.track.TrackParams
import brireza.RobotAnswer

internal class ButtonClickParamsFiller(
  private val answer: RobotAnswer,
  private val greetingText: String,
) : Function1<TrackParams, Unit> {
  override fun invoke(onButtonClickEvent: TrackParams) {
    onButtonClickEvent.put("content", answer.content)
    onButtonClickEvent.put("greeting_ext", greetingText)
  }
}
