package app.image

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.WorkerThread
import appcontext.AppContextHolder
import zw0.c_2
import zw0.d_2

/**
 * Converts decoded images to drawables without letting decoding errors escape.
 */
object DrawableDecoder {
    /** Turns a decoded image into a drawable; returns null when that fails or is not supported. */
    @WorkerThread
    fun toDrawable(closeableImage: c_2): Drawable? {
        // Any exception becomes null, so callers get no error detail.
        return runCatching {
            // Bitmap images wrap directly; other kinds go through the optional factory only when
            // it accepts the image.
            when (closeableImage) {
                is d_2 -> BitmapDrawable(AppContextHolder.get().resources, closeableImage.M())
                else -> {
                    ov0.c_2.b().h(null)?.let { factory ->
                        if (factory.a(closeableImage)) {
                            factory.c(closeableImage)
                        } else {
                            null
                        }
                    }
                }
            }
        }.getOrNull()
    }
}
