/*
 * Appends an image bean for each file to imageList, skipping files whose conversion returns null.
 */
package app.media.selector

import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import app.media.MediaImageFactory
import java.io.File

internal fun collectImages(it: List<File>, imageList: ArrayList<MediaBean.Image>) {
    it.forEach { file ->
        MediaImageFactory.fromFile(file)?.let { it1 -> imageList.add(it1) }
    }
}
