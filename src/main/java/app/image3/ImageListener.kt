package app.image3

import android.graphics.drawable.Animatable
import android.net.Uri
import com.facebook.imagepipeline.image.ImageInfo

/**
 * An image load's events, told by the address that was loaded (the options' first url, else its
 * uri); the view's controller listener hands each on.
 */
interface ImageListener {
    fun onSubmit(uri: Uri?)

    fun onFinalImageSet(uri: Uri?, imageInfo: ImageInfo?)

    /** An animated image's final set; by default the same as a still one's. */
    fun onFinalImageSet(uri: Uri?, imageInfo: ImageInfo?, animatable: Animatable?) = onFinalImageSet(uri, imageInfo)

    fun onIntermediateImageSet(uri: Uri?, imageInfo: ImageInfo?) {}

    fun onIntermediateImageFailed(uri: Uri?, throwable: Throwable?) {}

    fun onFailure(uri: Uri?, throwable: Throwable?)

    fun onRelease(uri: Uri?)
}
