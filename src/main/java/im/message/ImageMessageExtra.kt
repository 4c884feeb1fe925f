/*
 * Serializes an image message's extra data into a flat string map. The constructor parameters are
 * only passed on to MessageExtra. The values toMap reads come from the abstract properties that
 * each subclass overrides, so a subclass must supply all six. Height and width are written as
 * decimal strings, for example 1080 as "1080", and every map also carries a fixed PIGEON_BIZ_TYPE
 * entry.
 */
package im.message

private const val KEY_IMAGE_URL = "imageUrl"
private const val KEY_IMAGE_HEIGHT = "imageHeight"
private const val KEY_IMAGE_WIDTH = "imageWidth"
private const val KEY_STARLING_CONTENT_KEY = "starling_content_key"
private const val KEY_SENDER_ROLE = "sender_role"
private const val KEY_TYPE = "type"
private const val KEY_PIGEON_BIZ_TYPE = "PIGEON_BIZ_TYPE"
private const val KEY_PIGEON_BIZ_VALUE = "1"

abstract class ImageMessageExtra(
    imageUrl: String,
    imageHeight: Int,
    imageWidth: Int,
    starlingContentKey: String,
    senderRole: Int,
    type: String
) : MessageExtra(senderRole, type) {
    abstract override val senderRole: Int
    abstract override val type: String
    abstract val imageUrl: String
    abstract val imageHeight: Int
    abstract val imageWidth: Int
    abstract val starlingContentKey: String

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
}
