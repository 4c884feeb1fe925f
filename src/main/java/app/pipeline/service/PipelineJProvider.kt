/*
 * Each invocation resolves the pipeline service and returns isProgressiveJpegEnabled; a null
 * lookup gives null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import app.registry.ServiceLocator

internal object PipelineJProvider : () -> Boolean? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.isProgressiveJpegEnabled()
}
