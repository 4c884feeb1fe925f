/*
 * Returns getDiskCacheConfig as PipelineStats from the pipeline service, which is looked up on
 * every call; a null lookup yields null instead.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import pipeline.PipelineStats
import app.registry.ServiceLocator

internal object PipelineKProvider : () -> PipelineStats? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.getDiskCacheConfig()
}
