/*
 * Keeps a small list of reusable bitmaps for each Lottie drawable, keyed by its hash code and
 * sized to its D by E dimensions. acquire discards a list whose first bitmap no longer matches
 * that size, creates two fresh bitmaps when no list exists, then hands out the head. release
 * returns a bitmap only if its list still exists. Each list is locked on itself, and the map is
 * concurrent.
 */
package fennomex

import android.graphics.Bitmap
import android.util.DisplayMetrics
import com.bytedance.lottie.i_2
import java.util.concurrent.ConcurrentHashMap

/**
 * Lottie Bitmap 绘制图片池（对象池）。
 *
 * 与 [FennoMexQueue] 配合使用：Pool 负责 Bitmap 的生产与回收，Queue 负责已绘制 Bitmap 的队列。
 */
object FennoMexPool {

    private val pools = ConcurrentHashMap<Int, ArrayList<Bitmap>>()

    /**
     * 从池中借用 Bitmap。
     *
     * 若 LottieDrawable 尺寸变化，自动淘汰旧资源重建；
     * 若 key 不存在，为其创建一对新 Bitmap 填充池。
     */
    fun acquire(
        lottieDrawable: i_2,
        config: Bitmap.Config,
        metrics: DisplayMetrics
    ): Bitmap? {
        val drawableWidth = lottieDrawable.D
        val drawableHeight = lottieDrawable.E

        // A non-positive width or height yields null, because Bitmap.createBitmap throws on such
        // sizes.
        if (drawableWidth <= 0 || drawableHeight <= 0) return null

        val key = lottieDrawable.hashCode()
        val pool = pools[key]

        if (pool != null) {
            synchronized(pool) {
                if (pool.size > 0) {
                    if (pool[0].width != drawableWidth) {
                        evict(lottieDrawable)
                    } else if (pool[0].height != drawableHeight) {
                        evict(lottieDrawable)
                    }
                }
            }
        }

        // Example: a 200x100 list met by a drawable now 300x100 is evicted above, so two new
        // 300x100 bitmaps are made here.
        if (pools[key] == null) {
            val newPool = ArrayList<Bitmap>(2)
            pools[key] = newPool

            val b1 = Bitmap.createBitmap(metrics, drawableWidth, drawableHeight, config)
            val b2 = Bitmap.createBitmap(metrics, drawableWidth, drawableHeight, config)
            synchronized(newPool) {
                newPool.add(b1)
                newPool.add(b2)
            }
        }

        pools[key]?.let { list ->
            synchronized(list) {
                if (list.size != 0) {
                    return list.removeAt(0)
                }
            }
        }
        return null
    }

    /** 淘汰指定 LottieDrawable 对应的对象池。 */
    fun evict(lottieDrawable: i_2) {
        val key = lottieDrawable.hashCode()
        if (pools[key] != null) {
            pools.remove(key)
        }
    }

    /** 将 Bitmap 归还对象池。 */
    fun release(lottieDrawable: i_2, bitmap: Bitmap) {
        val key = lottieDrawable.hashCode()
        pools[key]?.let { list ->
            synchronized(list) {
                // The contains check keeps a bitmap released twice from being handed out twice.
                if (!list.contains(bitmap)) {
                    list.add(bitmap)
                }
            }
        }
    }
}
