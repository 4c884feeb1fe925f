/*
 * Draws a Lottie drawable's current frame into a pooled bitmap and queues it under the drawable's
 * hash code, so a consumer can poll finished frames in order. drawIntoPooledBitmap takes a bitmap
 * from FennoMexPool, reproduces the background, scroll, padding, crop and image matrix of the view
 * returned by P, draws through C and appends the bitmap. takeBitmap polls the head. The queue is
 * created before the null check, so it exists even when acquire fails.
 */
package fennomex

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.util.DisplayMetrics
import app.compat.CompatHelper
import com.bytedance.lottie.i_2
import trace.LottieTrace
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue

/**
 * Lottie Bitmap 绘制队列。
 *
 * 将 LottieDrawable 绘制到 Bitmap 后放入此队列，供调用方逐帧取出。
 * 配合 [FennoMexPool] 使用——Pool 负责 Bitmap 生产与回收，
 * Queue 负责已绘制 Bitmap 的分发。
 */
object FennoMexQueue {
    private val queues: MutableMap<Int, LinkedBlockingQueue<Bitmap>> = ConcurrentHashMap()

    /**
     * 将 [lottieDrawable] 当前帧绘制到池中的一张 Bitmap，并入队列。
     *
     * @return 是否从池中取到了 Bitmap。为 `false` 说明 drawable 的尺寸不合法。
     */
    fun drawIntoPooledBitmap(
        lottieDrawable: i_2,
        metrics: DisplayMetrics
    ): Boolean {
        val bitmap = FennoMexPool.acquire(
            lottieDrawable = lottieDrawable,
            config = Bitmap.Config.ARGB_8888,
            metrics = metrics
        )

        val bitmapKey = lottieDrawable.hashCode()
        if (queues[bitmapKey] == null) {
            queues[bitmapKey] = LinkedBlockingQueue()
        }

        // A null bitmap comes from a non-positive drawable size or from a list whose bitmaps are
        // all out; in both cases nothing is drawn or marked.
        if (bitmap == null) return false

        val view = lottieDrawable.P()
        if (view != null) {
            try {
                val canvas = Canvas(bitmap)
                // Clearing is needed because a pooled bitmap still holds an earlier frame.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR)
                if (view.background != null) {
                    view.background.setBounds(0, 0, bitmap.width, bitmap.height)
                    // The bitwise or is zero only when both offsets are zero, so scrollX 0 and
                    // scrollY 12 gives 12 and takes the branch that translates by (0, 12) and
                    // back.
                    if (view.scrollX or view.scrollY == 0) {
                        view.background.draw(canvas)
                    } else {
                        canvas.translate(
                            view.scrollX.toFloat(),
                            view.scrollY.toFloat()
                        )
                        view.background.draw(canvas)
                        canvas.translate(
                            (-view.scrollX).toFloat(),
                            (-view.scrollY).toFloat()
                        )
                    }
                }
                // Without a matrix or top/left padding the drawable is drawn at the origin;
                // otherwise the canvas is saved, clipped when cropToPadding is set, shifted by the
                // padding and transformed, then restored to saveCount.
                if (view.imageMatrix == null
                    && view.paddingTop == 0
                    && view.paddingLeft == 0
                ) {
                    lottieDrawable.C(canvas)
                } else {
                    val saveCount = canvas.saveCount
                    canvas.save()
                    if (view.cropToPadding) {
                        canvas.clipRect(
                            view.scrollX + view.paddingLeft,
                            view.scrollY + view.paddingTop,
                            view.scrollX + view.right - view.left - view.paddingRight,
                            view.scrollY + view.bottom - view.top - view.paddingBottom
                        )
                    }
                    canvas.translate(
                        view.paddingLeft.toFloat(),
                        view.paddingTop.toFloat()
                    )
                    if (view.imageMatrix != null) {
                        canvas.concat(view.imageMatrix)
                    }
                    lottieDrawable.C(canvas)
                    canvas.restoreToCount(saveCount)
                }
                // The bitmap is queued only when drawing finishes without an exception.
                queues[bitmapKey]?.let { queue ->
                    synchronized(queue) {
                        queue.add(bitmap)
                    }
                }
            } catch (e: Exception) {
                if (LottieTrace.enabled) {
                    CompatHelper.logDebugThrowable(
                        "LOTTIE", "LBitmapFactory draw error", e
                    )
                }
            }
        }
        // The drawable is marked and true is returned even when P returned null and no bitmap was
        // queued.
        LottieTrace.markDrawn(lottieDrawable)
        return true
    }

    /**
     * 从队列头部取出一帧 Bitmap。若队列为空返回 `null`。
     */
    fun takeBitmap(lottieDrawable: i_2): Bitmap? {
        val key = lottieDrawable.hashCode()
        val queue = queues[key] ?: return null
        val bitmap = synchronized(queue) { queue.poll() }
        return bitmap
    }

    /** 移除对应 LottieDrawable 的队列。 */
    fun removeQueue(lottieDrawable: i_2) {
        queues.remove(lottieDrawable.hashCode())
    }
}
