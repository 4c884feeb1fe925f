/*
 * Each call looks up the pipeline service and returns isNetworkFetchProgressiveEnabled, or null
 * when that lookup returns null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import app.registry.ServiceLocator

internal object PipelineKFlagProvider : () -> Boolean? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.isNetworkFetchProgressiveEnabled()
}
