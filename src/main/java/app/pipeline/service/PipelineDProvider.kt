/*
 * Returns the pipeline service's cacheKeyFactory as an ExecutorSupplier, with the service looked
 * up on every call; a null lookup gives null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import executor.ExecutorSupplier
import app.registry.ServiceLocator

internal object PipelineDProvider : () -> ExecutorSupplier? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.cacheKeyFactory
}
