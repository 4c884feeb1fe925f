/*
 * Closed set of local media kinds: image, video and plain file. Each kind carries its local path
 * plus the dimension, size or duration fields it needs. An image may also keep its originating
 * gallery bean, which can be null.
 */
package rr

import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean

/**
 * 媒体源
 *
 */
sealed class MediaSource(open val localPath: String) {

    data class Image(
        override val localPath: String,
        val width: Int,
        val height: Int,
        val originImageBean: MediaBean?
    ) : MediaSource(localPath)

    data class Video(
        override val localPath: String,
        val width: Int,
        val height: Int,
        val size: Long,
        val duration: Long
    ) : MediaSource(localPath)

    data class File(
        override val localPath: String,
        val size: Long
    ) : MediaSource(localPath)
}
