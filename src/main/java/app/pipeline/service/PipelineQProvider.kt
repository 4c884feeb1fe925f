/*
 * Returns getNetworkFetcher as a PipelineCacheConfig from the pipeline service, which is looked up
 * on every call; when the lookup returns null, null is returned.
 */
package app.pipeline.service

import cache.PipelineCacheConfig
import com.cydetia.imagepipeline.IImagePipelineOutService
import app.registry.ServiceLocator

internal object PipelineQProvider : () -> PipelineCacheConfig? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.getNetworkFetcher()
}
