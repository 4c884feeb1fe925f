/*
 * Returns getExecutorService as a FrameStore from the pipeline service, which is resolved anew on
 * each call; a null lookup yields null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import app.provider3.FrameStore
import app.registry.ServiceLocator

internal object PipelineGProviderAlt : () -> FrameStore? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.getExecutorService()
}
