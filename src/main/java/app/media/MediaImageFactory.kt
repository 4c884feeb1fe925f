/*
 * Builds MediaBean.Image values from a Uri or a File using metadata read by MediaInfoUtil. When
 * MediaInfoUtil finds no image info, both factories return null.
 */
package app.media

import android.net.Uri
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import media.info.MediaInfoUtil
import java.io.File

object MediaImageFactory {

    fun fromUri(uri: Uri): MediaBean.Image? {
        val mediaImageInfo = MediaInfoUtil.imageInfoFromUri(uri)
        if (mediaImageInfo != null) {
            // Width, height, mineType, fileLength and orientation are copied straight from the
            // info object.
            return MediaBean.Image(
                -1L,
                uri,
                mediaImageInfo.width,
                mediaImageInfo.height,
                mediaImageInfo.mineType,
                mediaImageInfo.fileLength,
                mediaImageInfo.orientation
            )
        }
        return null
    }

    fun fromFile(file: File): MediaBean.Image? {
        val mediaImageInfo = MediaInfoUtil.imageInfoFromFile(file)
        if (mediaImageInfo != null) {
            return MediaBean.Image(
                -1L,
                Uri.fromFile(file),
                mediaImageInfo.width,
                mediaImageInfo.height,
                mediaImageInfo.mineType,
                mediaImageInfo.fileLength,
                mediaImageInfo.orientation
            )
        }
        return null
    }
}
