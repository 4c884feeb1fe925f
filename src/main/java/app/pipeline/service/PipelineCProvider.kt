/*
 * Each call resolves the pipeline service and returns getMaxBitmapDimension; a null lookup gives
 * null rather than a default.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import app.registry.ServiceLocator

internal object PipelineCProvider : () -> Int? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.getMaxBitmapDimension()
}
