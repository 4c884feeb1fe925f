/*
 * Returns imageTranscoderFactory as an ImageRequestPool from the pipeline service, which is looked
 * up fresh on each call; a null lookup yields null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import pool.ImageRequestPool
import app.registry.ServiceLocator

internal object PipelineGProvider : () -> ImageRequestPool? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.imageTranscoderFactory
}
