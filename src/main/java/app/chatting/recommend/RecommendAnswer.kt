/*
 * Bundles a list of RobotAnswer values together with one MsgType.
 */
package app.chatting.recommend

import app.chat.model.MsgType
import brireza.RobotAnswer

class RecommendAnswer(
    val robotAnswers: List<RobotAnswer>,
    val msgType: MsgType
)
