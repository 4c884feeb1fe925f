/*
 * Describes a sent image message. The constructor defaults supply a fixed content key and type,
 * while fromMap reads every field from a string map.
 */
package im.message

import gec.pigeon.GecPigeonHolder

data class ImageMessageExtra (
    override val imageUrl: String,
    override val imageHeight: Int,
    override val imageWidth: Int,
    override val starlingContentKey: String = "ecom_feige_im_cell_sent_photo",
    override val senderRole: Int = GecPigeonHolder.instance.pigeonDepend.currentUser().senderRole(),
    override val type: String = "file_image"
) : ImageExtra(imageUrl, imageHeight, imageWidth, starlingContentKey, senderRole, type) {

    companion object {
        fun fromMap(map: Map<String?, String?>): ImageMessageExtra {
            val imageUrl: String = map["imageUrl"] ?: ""
            val imageHeight: Int = (map["imageHeight"]?.toFloatOrNull() ?: 0).toFloat().toInt()
            val imageWidth: Int = (map["imageWidth"]?.toFloatOrNull() ?: 0).toFloat().toInt()
            // fromMap passes every argument, so a missing content key becomes an empty string
            // rather than the constructor default. Dimensions are truncated, so "99.9" becomes 99.
            val starlingContentKey: String = map["starling_content_key"] ?: ""
            val senderRole: Int = map["sender_role"]?.toIntOrNull() ?: -999
            val type: String = map["type"] ?: "unknow"
            
            return ImageMessageExtra(imageUrl, imageHeight, imageWidth, starlingContentKey, senderRole, type)
        }
    }
}
