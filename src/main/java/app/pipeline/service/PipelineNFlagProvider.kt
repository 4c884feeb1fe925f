/*
 * Each invocation looks up the pipeline service and returns isBitmapPrefetchEnabled, or null when
 * that lookup returns null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import app.registry.ServiceLocator

internal object PipelineNFlagProvider : () -> Boolean? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.isBitmapPrefetchEnabled()
}
