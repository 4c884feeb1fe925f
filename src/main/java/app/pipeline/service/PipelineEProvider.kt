/*
 * Returns getImageCacheStatsTracker as PipelineSettings from the pipeline service, which is looked
 * up on every call; a null lookup propagates null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import app.registry.ServiceLocator
import settings.PipelineSettings

internal object PipelineEProvider : () -> PipelineSettings? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.getImageCacheStatsTracker()
}
