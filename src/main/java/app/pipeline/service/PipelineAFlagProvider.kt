/*
 * Each invocation looks up the pipeline service again and returns isDownsampleEnabledForNetwork,
 * or null if the lookup returns null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import app.registry.ServiceLocator

internal object PipelineAFlagProvider : () -> Boolean? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.isDownsampleEnabledForNetwork()
}
