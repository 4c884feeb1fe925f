/*
 * Invoking this object looks up the pipeline service and returns its getContext result, or null
 * when the lookup returns null.
 */
package app.pipeline.service

import android.content.Context
import com.cydetia.imagepipeline.IImagePipelineOutService
import app.registry.ServiceLocator

internal object PipelineContextProvider : () -> Context? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.getContext()
}
