package com.bytedance.im.core.internal.utils

import com.bytedance.im.core.model.Attachment
import com.bytedance.im.core.proto.MediaInfo
import com.bytedance.im.core.proto.MediaType
import com.bytedance.im.core.proto.MediaURLStruct

/**
 * A message's attachments as the protocol carries them.
 */
object AttachmentUtils {

    /**
     * Each attachment as one media info: its media type (the attachment's type by name, null when it names none), and
     * its display type and size as the media's one url entry, the form the server's media infos are read back from.
     */
    @JvmStatic
    fun toProto(attachments: List<Attachment>): List<MediaInfo> = attachments.map { attachment ->
        MediaInfo.Builder()
            .type(MediaType.values().firstOrNull { it.name.equals(attachment.type, ignoreCase = true) })
            .url_info_list(listOf(MediaURLStruct.Builder().display_type(attachment.displayType).size(attachment.length).build()))
            .build()
    }
}
