/*
 * Holds only a sender role and type for a greeting question-answer entry; create fills them from a
 * string map, using -999 and "unknow" when they are absent.
 */
package com.bytedance.tts.pigeon.model

import vp0.TooltipBundle

data class GreetingQuestionAnswerText(
    override val senderRole: Int,
    override val type: String
) : TooltipBundle(senderRole, type) {

    companion object {
        fun create(map: Map<String, String>): GreetingQuestionAnswerText {
            return GreetingQuestionAnswerText(
                senderRole = map["sender_role"]?.toIntOrNull() ?: -999,
                type = map["type"] ?: "unknow"
            )
        }
    }
}
