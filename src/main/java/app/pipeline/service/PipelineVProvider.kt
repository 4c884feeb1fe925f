/*
 * Returns getAnimatedFactory as a PipelineConfig from the pipeline service, which is looked up on
 * every invocation; a null lookup gives null instead.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import config.PipelineConfig
import app.registry.ServiceLocator

internal object PipelineVProvider : () -> PipelineConfig? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.getAnimatedFactory()
}
