/*
 * Each call resolves the pipeline service and returns getCacheTimeout as a Long, or null when the
 * lookup returns null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import app.registry.ServiceLocator

internal object PipelineMProvider : () -> Long? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.getCacheTimeout()
}
