/*
 * Each call looks up the pipeline service and returns getMaxBitmapSize, or null with no default
 * number when the lookup returns null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import app.registry.ServiceLocator

internal object PipelineBProviderAlt : () -> Int? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.getMaxBitmapSize()
}
