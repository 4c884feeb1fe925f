/*
 * Returns getBitmapCountingCacheSupplier as an ImageListener from the pipeline service, which is
 * looked up on every call; a null lookup yields null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import listener.ImageListener
import app.registry.ServiceLocator

internal object PipelineIProvider : () -> ImageListener? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.getBitmapCountingCacheSupplier()
}
