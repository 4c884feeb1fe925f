/*
 * Each call resolves the pipeline service and returns isWebpSupported, or null when the lookup
 * returns null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import app.registry.ServiceLocator

internal object PipelineSFlagProvider : () -> Boolean? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.isWebpSupported()
}
