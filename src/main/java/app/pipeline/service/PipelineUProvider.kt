/*
 * Returns getFileCacheFactory as an ImageCodecRegistry from the pipeline service, which is
 * resolved on each call; null is returned when the lookup returns null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import pipeline.ImageCodecRegistry
import app.registry.ServiceLocator

internal object PipelineUProvider : () -> ImageCodecRegistry? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.getFileCacheFactory()
}
