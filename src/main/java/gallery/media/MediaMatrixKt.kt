/*
 * Scales matrices by size/100 and by its inverse, and derives that size from a StandardMatrix's
 * first value, capped against the upload pixel limit.
 */
package gallery.media

import android.graphics.Matrix
import com.bytedance.i18n.magellan.business.gallery.service.StandardMatrix
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.IUploadOptABSettings
import kotlin.math.sqrt

internal fun Matrix.applyScale(size: Int) {
    if (size > 0) {
        // Size 200 doubles both axes; zero or a negative size leaves the matrix unchanged.
        postScale(size / 100.toFloat(), size / 100.toFloat())
    }
}

internal fun Matrix.applyInverseScale(size: Int) {
    if (size > 0) {
        //因为是100*100的原图，放大缩小对边距也会放大缩小，需要的是还原缩放前的情况，所以要除以预览图的大小
        postScale(100.toFloat() / size, 100.toFloat() / size)
    }
}

internal val StandardMatrix.scaledSize: Int
    get() = (100 / value.first()).toInt().let {
        if (it * it > IUploadOptABSettings.getConfig4().pictureCompressMaxPixel) {
            //边距过大的fix，不应该超过maxPixels
            sqrt(IUploadOptABSettings.getConfig4().pictureCompressMaxPixel.toDouble()).toInt()
        } else {
            it
        }
    }
