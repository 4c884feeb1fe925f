/*
 * Persisted result of a liveness extraction, holding the scan mode, the captured frames, an
 * optional blob, the capture state and the pass flag.
 */
package com.ixrerex.core.extraction.liveness.extraction

import com.ixrerex.commons.PersistWith
import com.ixrerex.commons.camera.ImageData
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.data.image.ImageState
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.util.FileData

@PersistWith("LivenessDataModel")
class LivenessDataModel : StaticModel {
    var type: ScanMode? = null
    var frames: Array<ImageData>? = null
    var blob: FileData? = null
    var state: ImageState = ImageState.NOT_CAPTURED
        set(value) {
            // A transition the current state does not allow is silently ignored, so state only
            // moves along paths that canTransitionTo accepts.
            if (field.canTransitionTo(value)) {
                field = value
            }
        }
    var isPassed: Boolean? = null
}
