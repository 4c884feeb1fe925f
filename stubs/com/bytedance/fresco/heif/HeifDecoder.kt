// Stand-in for the in-house HEIF plug-in of the image pipeline: tells HEIF files by their header and decodes them with the platform's decoder.
package com.bytedance.fresco.heif

import android.graphics.BitmapFactory
import com.facebook.imageformat.ImageFormat
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.decoder.ImageDecoder
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.image.QualityInfo

class HeifDecoder {

    /** Header check: an ISO box "ftyp" at byte 4 whose major brand is one of HEIF's. */
    class a_2 : ImageFormat.FormatChecker {
        override val headerSize: Int = HEADER_SIZE

        override fun determineFormat(headerBytes: ByteArray, headerSize: Int): ImageFormat {
            if (headerSize < HEADER_SIZE) return ImageFormat.UNKNOWN
            val box = String(headerBytes, 4, 4, Charsets.US_ASCII)
            val brand = String(headerBytes, 8, 4, Charsets.US_ASCII)
            return if (box == "ftyp" && brand in BRANDS) HEIF_FORMAT else ImageFormat.UNKNOWN
        }
    }

    /** Decodes a HEIF image through BitmapFactory (the platform reads HEIF from API 28). */
    class HeifFormatDecoder(private val enabled: Boolean) : ImageDecoder {
        override fun decode(
            encodedImage: EncodedImage,
            length: Int,
            qualityInfo: QualityInfo,
            options: ImageDecodeOptions
        ): CloseableImage? {
            if (!enabled) return null
            val stream = encodedImage.inputStream ?: return null
            val bitmapOptions = BitmapFactory.Options().apply { inPreferredConfig = options.bitmapConfig }
            val bitmap = stream.use { BitmapFactory.decodeStream(it, null, bitmapOptions) } ?: return null
            return CloseableStaticBitmap.of(
                bitmap,
                SimpleBitmapReleaser.getInstance(),
                qualityInfo,
                encodedImage.rotationAngle,
                encodedImage.exifOrientation
            )
        }
    }

    companion object {
        private const val HEADER_SIZE = 12
        private val BRANDS = setOf("heic", "heix", "hevc", "hevx", "mif1", "msf1")

        @JvmField
        val HEIF_FORMAT: ImageFormat = ImageFormat("HEIF", "heic")
    }
}
