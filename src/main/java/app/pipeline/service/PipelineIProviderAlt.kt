/*
 * Returns getThreadPoolConfig as a MemoryTracker from the pipeline service, which is looked up
 * fresh per call; null is returned when the lookup returns null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import app.provider3.MemoryTracker
import app.registry.ServiceLocator

internal object PipelineIProviderAlt : () -> MemoryTracker? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.getThreadPoolConfig()
}
