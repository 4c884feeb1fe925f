/*
 * Returns platformDecoder as a ThreadPoolConfig from the pipeline service, which is looked up
 * fresh on every call; a null lookup yields null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import app.provider3.ThreadPoolConfig
import app.registry.ServiceLocator

internal object PipelineTProvider : () -> ThreadPoolConfig? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.platformDecoder
}
