/*
 * Returns the pipeline service's extraHeaders map, keyed by String to ImageListener, with the
 * service looked up on each call and null returned when the lookup returns null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import listener.ImageListener
import app.registry.ServiceLocator

internal object PipelineRProvider : () -> HashMap<String, ImageListener>? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.extraHeaders
}
