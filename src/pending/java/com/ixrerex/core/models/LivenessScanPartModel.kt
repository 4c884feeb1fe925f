/*
 * Face scan part with liveness flags; setting imageState also copies the value to livenessData,
 * skipped while that is null.
 */
package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.data.image.ImageState

@PersistWith("LivenessScanPartModel")
open class LivenessScanPartModel(
    mode: ScanMode,
    val isFallbackEnabled: Boolean
) : FaceScanPartModel(mode) {

    /**
     * Defaults to true and is not a constructor argument.
     */
    var isLivenessEnabled = true

    override var imageState = ImageState.NOT_CAPTURED
        set(value) {
            field = value
            livenessData?.state = value
        }
}
