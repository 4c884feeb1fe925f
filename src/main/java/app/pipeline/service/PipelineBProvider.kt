/*
 * Returns getBitmapMemoryCacheSupplier from the pipeline service, which is looked up on every
 * call, so nothing is cached; a null lookup gives null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import listener.ImageListener
import app.registry.ServiceLocator

internal object PipelineBProvider : () -> ImageListener? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.getBitmapMemoryCacheSupplier()
}
