package events

import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean

/** Posted on the application bus when the capture page closes: the images it took (empty when none). */
data class CaptureEvent(val images: List<MediaBean.Image>?)
