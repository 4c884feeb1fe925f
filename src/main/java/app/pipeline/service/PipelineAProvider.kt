/*
 * Calling this object looks up the pipeline service and returns its getBitmapConfig result, or
 * null if the lookup returns null.
 */
package app.pipeline.service

import android.graphics.Bitmap
import com.cydetia.imagepipeline.IImagePipelineOutService
import app.registry.ServiceLocator

internal object PipelineAProvider : () -> Bitmap.Config? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.getBitmapConfig()
}
