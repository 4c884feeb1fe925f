/*
 * Holds the extra fields of an emoticon message and converts them to and from a flat string map.
 * toMap writes each field as a string plus a fixed PIGEON_BIZ_TYPE entry, and fromMap reads the
 * same keys back, using fallbacks where keys are absent.
 */
package im.message

import gec.pigeon.GecPigeonHolder

private const val KEY_IMAGE_URL = "imageUrl"
private const val KEY_IMAGE_HEIGHT = "imageHeight"
private const val KEY_IMAGE_WIDTH = "imageWidth"
private const val KEY_STARLING_CONTENT_KEY = "starling_content_key"
private const val KEY_SENDER_ROLE = "sender_role"
private const val KEY_TYPE = "type"
private const val KEY_PIGEON_BIZ_TYPE = "PIGEON_BIZ_TYPE"
/**
 * Written by toMap but never read back by fromMap.
 */
private const val KEY_PIGEON_BIZ_VALUE = "1"

internal data class EmoticonsMessageExtra(
    val imageUrl: String,
    val imageHeight: Int = 0,
    val imageWidth: Int = 0,
    val starlingContentKey: String = "ecom_feige_im_cell_sent_gif",
    override val senderRole: Int = GecPigeonHolder.instance.pigeonDepend.imService().currentSenderRole(),
    override val type: String = "emoticons"
) : MessageExtra(senderRole, type) {

    /**
     * Ints become decimal strings, so an imageHeight of 120 is stored as "120" and fromMap parses
     * it back to 120.
     */
    fun toMap(): Map<String, String> {
        return mapOf(
            KEY_IMAGE_URL to imageUrl,
            KEY_IMAGE_HEIGHT to imageHeight.toString(),
            KEY_IMAGE_WIDTH to imageWidth.toString(),
            KEY_STARLING_CONTENT_KEY to starlingContentKey,
            KEY_SENDER_ROLE to senderRole.toString(),
            KEY_TYPE to type,
            KEY_PIGEON_BIZ_TYPE to KEY_PIGEON_BIZ_VALUE
        )
    }

    companion object {

        /**
         * Every argument is passed, so the senderRole lookup never runs here; a missing role
         * becomes -999 and a missing type "unknow".
         */
        fun fromMap(map: Map<String, String>): EmoticonsMessageExtra {
            // Missing or non-numeric height and width become 0.
            return EmoticonsMessageExtra(
                map[KEY_IMAGE_URL] ?: "",
                map[KEY_IMAGE_HEIGHT]?.toIntOrNull() ?: 0,
                map[KEY_IMAGE_WIDTH]?.toIntOrNull() ?: 0,
                map[KEY_STARLING_CONTENT_KEY] ?: "ecom_feige_im_cell_sent_gif",
                map[KEY_SENDER_ROLE]?.toIntOrNull() ?: -999,
                map[KEY_TYPE] ?: "unknow"
            )
        }
    }
}
