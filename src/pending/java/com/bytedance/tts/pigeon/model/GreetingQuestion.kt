/*
 * Builds a question tooltip from a string map. A missing question_id becomes an empty string,
 * sender_role falls back to -999 and type falls back to "unknow".
 */
package com.bytedance.tts.pigeon.model

import tooltip.TooltipBundle

data class GreetingQuestion(
    private val questionId: String,
    override val senderRole: Int,
    override val type: String
) : TooltipBundle(senderRole, type) {
    companion object {

        fun create(map: Map<String, String>): GreetingQuestion =
            GreetingQuestion(
                map["question_id"] ?: "",
                map["sender_role"]?.toIntOrNull() ?: -999,
                map["type"] ?: "unknow"
            )
    }
}
