/*
 * Models the extra data of a sent-image message: the constructor passes all six fields to the
 * imported base image extra, and create rebuilds one from a string map, with a fallback for each
 * key.
 */
package com.bytedance.tts.pigeon.model

import gec.pigeon.GecPigeonHolder
import im.message.ImageMessageExtra as BaseImageExtra


data class ImageMessageExtra(
    override val imageUrl: String,
    override val imageHeight: Int,
    override val imageWidth: Int,
    override val starlingContentKey: String = "ecom_feige_im_cell_sent_photo",
    override val senderRole: Int = GecPigeonHolder.gecPigeon.pigeonDepend.senderRole(),
    override val type: String = "file_image"
) : BaseImageExtra(imageUrl, imageHeight, imageWidth, starlingContentKey, senderRole, type) {

    companion object {
        fun create(map: Map<String, String>): ImageMessageExtra {
            val imageUrl = map["imageUrl"] ?: ""
            // Dimensions are parsed as Float first, so "120.7" becomes 120 instead of failing; a
            // missing or unparsable value gives 0.
            val imageHeight = map["imageHeight"]?.toFloatOrNull()?.toInt() ?: 0
            val imageWidth = map["imageWidth"]?.toFloatOrNull()?.toInt() ?: 0
            val starlingContentKey = map["starling_content_key"] ?: "ecom_feige_im_cell_sent_photo"
            // create always passes a role, so the holder default is never read here; a missing or
            // non-integer role becomes -999.
            val senderRole = map["sender_role"]?.toIntOrNull() ?: -999
            val type = map["type"] ?: "unknow"
            return ImageMessageExtra(
                imageUrl = imageUrl,
                imageHeight = imageHeight,
                imageWidth = imageWidth,
                starlingContentKey = starlingContentKey,
                senderRole = senderRole,
                type = type,
            )
        }
    }
}
