/*
 * Builds an image extra from a string map and passes all six values to the aliased
 * ImageMessageExtra constructor.
 */
package com.bytedance.tts.pigeon.model

import im.message.ImageMessageExtra as TooltipImageBundle

data class GreetingQuestionAnswerImage(
    override val imageUrl: String,
    override val imageHeight: Int,
    override val imageWidth: Int,
    override val starlingContentKey: String,
    override val senderRole: Int,
    override val type: String
) : TooltipImageBundle(imageUrl, imageHeight, imageWidth, starlingContentKey, senderRole, type) {
    companion object {

        fun create(map: Map<String, String>): GreetingQuestionAnswerImage =
                GreetingQuestionAnswerImage(
                    map["imageUrl"] ?: "",
                    map["imageHeight"]?.toFloatOrNull()?.toInt() ?: 0,
                    map["imageWidth"]?.toFloatOrNull()?.toInt() ?: 0,
                    map["starling_content_key"] ?: "",
                    map["sender_role"]?.toIntOrNull() ?: -999,
                    map["type"] ?: "unknow")
    }
}
