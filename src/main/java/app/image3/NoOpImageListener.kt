/*
 * Gives ImageListener's submit, final-image, failure and release callbacks empty bodies, so
 * subclasses of this open class override only the ones they need.
 */
package app.image3

import android.net.Uri
import com.facebook.imagepipeline.image.ImageInfo

open class NoOpImageListener : ImageListener {
    override fun onSubmit(uri: Uri?) {
    }

    override fun onFinalImageSet(uri: Uri?, imageInfo: ImageInfo?) {
    }

    override fun onFailure(uri: Uri?, throwable: Throwable?) {
    }

    override fun onRelease(uri: Uri?) {
    }
}
