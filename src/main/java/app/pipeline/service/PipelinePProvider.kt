/*
 * Returns imageDecoder as DecodeSettings from the pipeline service, which is resolved anew on each
 * call; a null lookup gives null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import app.provider3.DecodeSettings
import app.registry.ServiceLocator

internal object PipelinePProvider : () -> DecodeSettings? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.imageDecoder
}
