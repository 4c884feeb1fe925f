/*
 * Immutable data pairing a source string with a list of edited images.
 */
package gallery.media

import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean

data class CloseImageViewerEvent(
    val source: String,
    val editedNewList: List<MediaBean.Image>
)
