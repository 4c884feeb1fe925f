package app.bridge

import android.graphics.Bitmap

/**
 * Payload для полезной нагрузки в виде растрового изображения.
 *
 */
interface BitmapPayload : Payload {
    /**
     * Значение полезной нагрузки в виде растрового изображения.
     */
    val bitmap: Bitmap?

    val quality: Int
}
