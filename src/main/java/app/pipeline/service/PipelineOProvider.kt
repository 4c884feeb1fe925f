/*
 * Returns getZentaDexConfig as a PipelineOptions.OptionsEntry from the pipeline service, which is
 * looked up on every call; a null lookup yields null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import pipeline.PipelineOptions
import app.registry.ServiceLocator

internal object PipelineOProvider : () -> PipelineOptions.OptionsEntry? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.getZentaDexConfig()
}
