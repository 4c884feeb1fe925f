/*
 * Returns getRequestListener as a ProducerFactory from the pipeline service, which is looked up on
 * every call; null is returned when the lookup returns null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import pool.ProducerFactory
import app.registry.ServiceLocator

internal object PipelineEProviderAlt : () -> ProducerFactory? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.getRequestListener()
}
