/*
 * Emoticon image message extra that is read from and written to a string map under matching keys.
 * toMap also adds PIGEON_BIZ_TYPE "1" on the way out.
 */
package com.bytedance.tts.pigeon.model

import gec.pigeon.GecPigeonHolder

 data class EmoticonsMessageExtra(
     val imageUrl: String,
     private val imageHeight: Int = 0,
     private val imageWidth: Int = 0,
     private val starlingContentKey: String = "ecom_feige_im_cell_sent_gif",
     override val senderRole: Int = GecPigeonHolder.gecPigeon.pigeonDepend.senderRole(),
     override val type: String = "emoticons"
) : BaseMessageExtra(senderRole, type) {
    companion object {
       fun create(map: Map<String, String>): EmoticonsMessageExtra =
                EmoticonsMessageExtra(map["imageUrl"] ?: "",
                                map["imageHeight"]?.toIntOrNull() ?: 0,
                                map["imageWidth"]?.toIntOrNull() ?: 0,
                                map["starling_content_key"] ?: "ecom_feige_im_cell_sent_gif",
                                map["sender_role"]?.toIntOrNull() ?: -999,
                                map["type"] ?: "unknow")
    }

    /**
     * Sizes are written with toString, so create reads back the same Ints.
     */
    fun toMap(): Map<String, String> {
        return mapOf("imageUrl" to imageUrl,
            "imageHeight" to imageHeight.toString(),
            "imageWidth" to imageWidth.toString(),
            "starling_content_key" to starlingContentKey,
            "sender_role" to senderRole.toString(),
            "type" to type,
            "PIGEON_BIZ_TYPE" to "1")
    }
}
