/*
 * Derives values from a CropBean. The file extension comes from the format, and the display size
 * from the sampled size and the orientation. Each output field reads whiteMediaBean only when
 * showOrigin is false and whiteMediaBean is set, and otherwise reads the bean's own field.
 */
package gallery.crop

import android.graphics.Bitmap
import image.utils.ImageUtil

/**
 * A null format, or any format other than PNG or WEBP, gives ".jpg".
 */
val CropBean.fileExtension: String
    get() =
        when (format) {
            Bitmap.CompressFormat.PNG -> ".png"
            Bitmap.CompressFormat.WEBP -> ".webp"
            else -> ".jpg"
        }


/**
 * Swaps the axes when the orientation is sideways. Example: 4000×3000 with sample size 2 gives
 * scaled values of 2000×1500, so a sideways image has displayWidth 1500.
 */
val CropBean.displayWidth: Int
    get() {
        return if (!ImageUtil.isSidewaysOrientation(orientation)) scaledWidth else scaledHeight
    }

val CropBean.displayHeight: Int
    get() {
        return if (!ImageUtil.isSidewaysOrientation(orientation)) scaledHeight else scaledWidth
    }

val CropBean.outputFormat
    get() = if (showOrigin || whiteMediaBean == null) this.format else whiteMediaBean.format

val CropBean.outputMediaId
    get() = if (showOrigin || whiteMediaBean == null) this.mediaId else whiteMediaBean.mediaId

val CropBean.outputMimeType
    get() = if (showOrigin || whiteMediaBean == null) this.mineType else whiteMediaBean.mineType

val CropBean.outputOrientation
    get() = if (showOrigin || whiteMediaBean == null) this.orientation else whiteMediaBean.orientation

val CropBean.outputFileSize
    get() = if (showOrigin || whiteMediaBean == null) this.size else whiteMediaBean.size

val CropBean.outputUri
    get() = if (showOrigin || whiteMediaBean == null) this.uri else whiteMediaBean.uri


/**
 * A sample size of 0 or less means no scaling. Otherwise the division truncates, so 1001 / 2 gives
 * 500.
 */
private val CropBean.scaledWidth
    get() =
        if (cropSampleSize <= 0)
            this.originWidth
        else
            (this.originWidth.toFloat() / cropSampleSize).toInt()

private val CropBean.scaledHeight
    get() =
        if (cropSampleSize <= 0)
            this.originHeight
        else
            (this.originHeight.toFloat() / cropSampleSize).toInt()
