/*
 * Turns text into a black-and-white QR code bitmap on the IO dispatcher, returning null if
 * encoding or bitmap creation fails.
 */
package qrcode

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import executor.ExecutorDispatchers
import java.util.EnumMap
import kotlinx.coroutines.withContext

object QrCodeUtils {
    /**
     * 根据内容生成二维码
     * @param content 二维码的内容
     * @param widthPix  图片的宽，单位px
     * @param heightPix 图片的高
     */
    suspend fun createQrImage(content: String, widthPix: Int, heightPix: Int): Bitmap? =
        withContext(ExecutorDispatchers.ioDispatcher) {
            // Any exception from encoding or bitmap creation becomes a null result instead of
            // propagating.
            runCatching {
                //配置参数
                val hints: MutableMap<EncodeHintType, Any?> = EnumMap(EncodeHintType::class.java)
                hints[EncodeHintType.CHARACTER_SET] = "utf-8"
                // A margin of 0 drops the quiet zone the writer would otherwise add around the
                // code.
                hints[EncodeHintType.MARGIN] = 0
                val bitMatrix =
                    QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints)
                // Pixels are stored row by row, so (x, y) sits at y * widthPix + x; e.g. with
                // width 200, x 5 at y 2 is index 405.
                val pixels = IntArray(widthPix * heightPix)
                // 下面这里按照二维码的算法，逐个生成二维码的图片
                // 两个for循环是图片横列扫描的结果
                for (y in 0 until heightPix) {
                    for (x in 0 until widthPix) {
                        if (bitMatrix[x, y]) {
                            // As ARGB ints, -0x1000000 is opaque black (0xFF000000) and -0x1 is
                            // opaque white (0xFFFFFFFF).
                            pixels[y * widthPix + x] = -0x1000000 //设置二维码颜色为黑色
                        } else {
                            pixels[y * widthPix + x] = -0x1 //设置二维码颜色为白色
                        }
                    }
                }
                // RGB_565 has no alpha and uses two bytes per pixel, which is enough for a
                // two-color image.
                val bitmap = Bitmap.createBitmap(
                    widthPix, heightPix, Bitmap.Config.RGB_565
                )
                // 通过像素数组生成bitmap
                bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix)
                bitmap
            }.getOrNull()
        }
}
