package im.message.impl

import im.message.api.Attachment2

/**
 * Every field starts empty, null or zero until the caller fills it in.
 */
class AttachmentData : Attachment2 {
    override var type: String? = null
    override var length: Long = 0
    override var localPath: String? = null
    override var thumbnailPath: String? = null
    override var mimeType: String? = null
    override var remoteUrl: String? = null
    override var extras: Map<String, String> = mutableMapOf()
}
