/*
 * Returns getRequestCoalescer as a TaskSource producing some TaskResult subtype from the pipeline
 * service, which is looked up on every call; a null lookup yields null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import app.registry.ServiceLocator
import task.TaskResult
import task.TaskSource

internal object PipelineYProvider : () -> TaskSource<out TaskResult>? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.getRequestCoalescer()
}
