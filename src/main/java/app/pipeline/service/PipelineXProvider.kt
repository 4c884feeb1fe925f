/*
 * Returns getRateLimiterSupplier as an AsyncResult of Boolean from the pipeline service, which is
 * looked up per call; a null lookup yields null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import app.registry.ServiceLocator
import assem.viewmodel.AsyncResult

internal object PipelineXProvider : () -> AsyncResult<Boolean>? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.getRateLimiterSupplier()
}
