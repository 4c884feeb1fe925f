/*
 * Returns the pipeline service's requestListeners as a Set of PipelineModule, with the service
 * looked up fresh each call and null returned when the lookup returns null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import module.PipelineModule
import app.registry.ServiceLocator

internal object PipelineZProvider : () -> Set<PipelineModule>? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.requestListeners
}
