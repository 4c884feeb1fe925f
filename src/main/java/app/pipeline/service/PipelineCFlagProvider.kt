/*
 * Each invocation resolves the pipeline service and returns isDecodeCacheEnabled, or null when the
 * service lookup returns null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import app.registry.ServiceLocator

internal object PipelineCFlagProvider : () -> Boolean? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.isDecodeCacheEnabled()
}
