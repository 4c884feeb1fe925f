/*
 * Converts a decoded Fresco image into an Android Drawable. Static bitmaps are wrapped in a
 * BitmapDrawable that uses the resources of the registered app context. Any other image type goes
 * to Fresco's animated drawable factory, but only if that factory exists and accepts the image.
 */
package app.image

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.WorkerThread
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage

object DrawableDecoder {
    /** Turns a decoded image into a drawable; returns null when that fails or is not supported. */
    @WorkerThread
    fun toDrawable(closeableImage: CloseableImage): Drawable? {
        // runCatching turns any exception thrown while building the drawable into a null result,
        // so callers never see a throw.
        return runCatching {
            when (closeableImage) {
                is CloseableBitmap -> BitmapDrawable(ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context.resources, closeableImage.underlyingBitmap)
                else -> {
                    // getAnimatedDrawableFactory may return null; in that case the safe call makes
                    // the whole branch yield null.
                    Fresco.getImagePipelineFactory().getAnimatedDrawableFactory(null)?.let { factory ->
                        if (factory.supportsImageType(closeableImage)) {
                            factory.createDrawable(closeableImage)
                        } else {
                            null
                        }
                    }
                }
            }
        }.getOrNull()
    }
}
