/*
 * Each invocation looks up the pipeline service and returns isCancellationEnabled, or null when
 * the lookup returns null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import app.registry.ServiceLocator

internal object PipelineWProvider : () -> Boolean? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.isCancellationEnabled()
}
