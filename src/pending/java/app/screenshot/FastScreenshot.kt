/*
 * Draws a View into a bitmap at a given scale, keeping at most one bitmap in a companion cache
 * shared by every instance. A cached bitmap of matching size is cleared and reused; otherwise a
 * new one is allocated, drawn and swapped in, and the old one is recycled. The returned bitmap is
 * the cached one, so the next capture of the same size overwrites it.
 */
package app.screenshot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import app.compat.CompatHelper
import app.resources2.CaptureGuard

//截屏
// 1 新建bitmap
// 2 drawView
// 缓存
// 1. 如果view的大小没有变，可以复用
// 2. 至多缓存一份
// 3. size变动，只能丢弃使用新的


class FastScreenshot {


    fun reset(view: View) {
    }

    fun capture(view: View, scale: Float, config: Bitmap.Config): ScreenshotResult{
        val result = ScreenshotResult()
        // Rounds to nearest: width 1080 at scale 0.5 gives 540.5, which truncates to 540, and
        // width 101 gives 50.5 + 0.5 = 51.
        var targetWidth: Int = (view.width * scale + 0.5f).toInt()
        var targetHeight: Int = (view.height * scale + 0.5f).toInt()
        // A scale that rounds either side to zero or below falls back to the view's own size,
        // which can itself be zero.
        if (targetWidth <= 0 || targetHeight <= 0) {
            targetWidth = view.width
            targetHeight = view.height
        }
        var screenshotBitmap: Bitmap? = null
        var shouldbeCache = true
        if (cachedBitmap == null || cachedBitmap!!.isRecycled || cachedBitmap!!.width != targetWidth || cachedBitmap!!.height != targetHeight) {
            result.status = 2
        } else {//复用
            CompatHelper.logInfo("FastScreenShot", "hit cache")
            screenshotBitmap = cachedBitmap
            screenshotBitmap!!.eraseColor(Color.TRANSPARENT)
            shouldbeCache = false
            result.status = 1
        }
        // Null here means allocation failed (out of memory or zero size). Nothing is drawn and result.bitmap stays
        // null.
        screenshotBitmap = screenshotBitmap ?: createBitmap(view, targetWidth, targetHeight, config)
        screenshotBitmap?.let {
            drawView(view, scale, it)
            // Only a newly allocated bitmap is stored, because a reused one is already
            // cachedBitmap; the previous one is recycled before it is replaced.
            if (shouldbeCache) {
                if (cachedBitmap != null && !cachedBitmap!!.isRecycled) {
                    cachedBitmap!!.recycle()
                }
                cachedBitmap = it
            }
        }
        result.bitmap = screenshotBitmap
        return result
    }

    private fun createBitmap(view: View, scaledWidth: Int, scaledHeight: Int, config: Bitmap.Config?): Bitmap? {
        try {
            return Bitmap.createBitmap(view.context.resources.displayMetrics, scaledWidth, scaledHeight, config)
        } catch (outOfMemoryError: OutOfMemoryError) {
            CompatHelper.logDebugThrowable("FastScreenShot", "OOM", outOfMemoryError)
        } catch (illegalArgumentException: IllegalArgumentException) {
            CompatHelper.logDebugThrowable("FastScreenShot", "invalid size", illegalArgumentException)
        }
        return null
    }

    private fun drawView(view: View, scale: Float, bitmap: Bitmap) {
        // Scale is set before the scroll translate, so the translate is in view pixels;
        // computeScroll first lets a running scroller update scrollX and scrollY.
        val canvas = Canvas(bitmap)
        canvas.apply {
            scale(scale, scale)
            view.computeScroll()
            translate(-view.scrollX.toFloat(), -view.scrollY.toFloat())
            CaptureGuard.drawGuarded(view, this)
        }

    }

    companion object {
        private var cachedBitmap: Bitmap? = null
    }
}
