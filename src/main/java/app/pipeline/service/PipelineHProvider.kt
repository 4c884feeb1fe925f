/*
 * Returns the pipeline service's getEncodedMemoryCacheSupplier as an AsyncResult of PipelineItem,
 * with the service looked up on every call and null propagated when the lookup returns null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import pipeline.PipelineItem
import app.registry.ServiceLocator
import assem.viewmodel.AsyncResult

internal object PipelineHProvider : () -> AsyncResult<PipelineItem>? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.getEncodedMemoryCacheSupplier()
}
