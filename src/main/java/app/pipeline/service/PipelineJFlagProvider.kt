/*
 * Each invocation resolves the pipeline service and returns isLowMemoryMode, or null when the
 * lookup returns null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import app.registry.ServiceLocator

internal object PipelineJFlagProvider : () -> Boolean? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.isLowMemoryMode()
}
