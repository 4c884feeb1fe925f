package app.media.selector

import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import app.compat.CompatHelper
import rr.MediaSource

/**
 * Only images and videos are compressed; any other bean type is logged and yields null.
 */
internal suspend fun MediaSelectorImpl.compressTask(imageBean: MediaBean): MediaSource? {
    return when (imageBean) {
        is MediaBean.Image -> invokeCompressImage(imageBean)
        is MediaBean.Video -> invokeCompressVideo(imageBean)
        else -> {
            CompatHelper.logDebug("MediaSelectorImpl", "unknown type = $imageBean")
            null
        }
    }
}
