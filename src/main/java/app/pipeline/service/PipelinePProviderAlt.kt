/*
 * Returns getCacheKeyGenerator as a BitmapPool from the pipeline service, which is looked up per
 * call; a null lookup gives null.
 */
package app.pipeline.service

import com.cydetia.imagepipeline.IImagePipelineOutService
import pool.BitmapPool
import app.registry.ServiceLocator

internal object PipelinePProviderAlt : () -> BitmapPool? by {
    ServiceLocator.getInstance().getService(IImagePipelineOutService::class.java)?.getCacheKeyGenerator()
}
