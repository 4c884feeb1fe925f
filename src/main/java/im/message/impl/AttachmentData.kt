/*
 * A mutable Attachment2 whose fields start null or zero, with extras defaulting to an empty
 * mutable map.
 */
package im.message.impl

import chat3.Attachment2

class AttachmentData : Attachment2 {
    override var type: String? = null
    override var length: Long = 0
    override var localPath: String? = null
    override var name: String? = null
    override var mimeType: String? = null
    override var url: String? = null
    override var extras: Map<String, String> = mutableMapOf()
}
