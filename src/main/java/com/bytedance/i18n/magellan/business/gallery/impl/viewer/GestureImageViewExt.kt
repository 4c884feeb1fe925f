package com.bytedance.i18n.magellan.business.gallery.impl.viewer

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import com.alexvasilkov.gestures.views.GestureImageView
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import java.util.WeakHashMap

/** The bitmap each viewer page has loaded; none while its placeholder shows. */
private val loadedBitmaps = WeakHashMap<GestureImageView, Bitmap>()

/** Shows [drawable] until an image is loaded. */
fun GestureImageView.setDefaultImage(drawable: Drawable?) {
    loadedBitmaps.remove(this)
    setImageDrawable(drawable)
}

/** The loaded image, or null while the placeholder shows. */
val GestureImageView.currentBitmap: Bitmap?
    get() = loadedBitmaps[this]

/** Loads the first of [urls] that loads (the next one when one fails) and shows it. */
fun GestureImageView.loadUrls(urls: List<String>) {
    val url = urls.firstOrNull() ?: return
    Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), null)
        .subscribe(object : BaseBitmapDataSubscriber() {
            override fun onNewResultImpl(bitmap: Bitmap?) {
                // The pipeline recycles its bitmap once the subscriber returns, so a copy is kept.
                val copy = bitmap?.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false) ?: return
                loadedBitmaps[this@loadUrls] = copy
                setImageBitmap(copy)
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                loadUrls(urls.drop(1))
            }
        }, UiThreadImmediateExecutorService.getInstance())
}
