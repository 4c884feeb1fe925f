/*
 * Decides whether a bitmap is one solid color by reading each row with getPixels and comparing it
 * against a row filled with the target color, stopping at the first mismatch and logging when
 * every row matched; updateOriginPix changes the target for later calls.
 */
package app.screenshot

import android.graphics.Bitmap
import app.monitorlog.ErrorLogger

class BlankScreenDetector(
        //期望检测的白屏颜色，为0时取左上角像素
        private var originPix:Int = 0
) {

    fun isBlank(bitmap: Bitmap?) : Boolean{
        bitmap ?: return true
        var isBlank = true
        val w = bitmap.width
        val h = bitmap.height
        // A null bitmap counts as blank, but one with no width or height counts as not blank.
        if(w <= 0 || h <= 0){
            return false;
        }
        val pix = if (originPix == 0) bitmap.getPixel(0, 0) else originPix
        val originRow = IntArray(w).apply {
            fill(pix)
        }
        val currentRow = IntArray(w)
        for (y in 0 until h) {
            bitmap.getPixels(currentRow, 0, w, 0, y, w, 1);
            if (!originRow.contentEquals(currentRow)) {
                isBlank = false
                break
            }
        }
        if (isBlank) {
            ErrorLogger.info("PixBlankDetector", "PixBlankDetector detect white screen , color : " + Integer.toHexString(pix))
        }
        return isBlank
    }

    fun updateOriginPix(originPix: Int) {
        this.originPix = originPix
    }

    companion object {

    }

}
