/*
 * Returns the pipeline service's getSmallImageDiskCacheSupplier as an AsyncResult of PipelineItem,
 * with the service looked up on each call and null returned when the lookup returns null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import pipeline.PipelineItem
import app.registry.ServiceLocator
import assem.viewmodel.AsyncResult

internal object PipelineLProvider : () -> AsyncResult<PipelineItem>? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.getSmallImageDiskCacheSupplier()
}
