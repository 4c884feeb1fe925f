/*
 * Each call resolves the pipeline service and returns isDiskCacheEnabled, or null when the lookup
 * returns null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import app.registry.ServiceLocator

internal object PipelineHFlagProvider : () -> Boolean? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.isDiskCacheEnabled()
}
