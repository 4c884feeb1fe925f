/*
 * Records the outcome of a sub-extraction: it keeps the latest update and the final model, and
 * frees the bitmap of each saveImage update at once, since nothing here holds it; errors are
 * ignored.
 */
package com.ixrerex.core.extraction

import com.ixrerex.core.extraction.result.ImageExtractionResult
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.model.SubscriberWithUpdate

internal class SubExtractionSubscriber(val mergeResults: (ExtractionUpdateInterface<*>?, StaticModel?) -> StaticModel?) : SubscriberWithUpdate<ExtractionUpdateInterface<*>, StaticModel> {

    var result: StaticModel? = null
    var lastUpdate: ExtractionUpdateInterface<*>? = null

    override fun onUpdate(update: ExtractionUpdateInterface<*>) {
        lastUpdate = update
        // The cast assumes saveImage updates carry an ImageExtractionResult; after recycle the
        // bitmap can no longer be drawn.
        if (update.state == ExtractionUpdateState.saveImage) {
            (update.data as ImageExtractionResult).bitmap.recycle()
        }
    }

    override fun onResult(result: StaticModel?) {
        this.result = result
    }

    override fun onError(error: Throwable) {
        //nothing todo
    }
}
