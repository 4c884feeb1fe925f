/*
 * Tracks one captured image: its resource task, a mutable capture state that starts at
 * NOT_CAPTURED, and an optional automation model.
 */
package com.ixrerex.core.data.image

import com.ixrerex.commons.camera.ResourceTask
import com.ixrerex.core.models.automation.AutomationModel

import java.io.Serializable

internal data class ImageResult(
        val imageData: ResourceTask = ResourceTask()) : Serializable {

    var state: ImageState = ImageState.NOT_CAPTURED
    var automationModel: AutomationModel? = null

    /**
     * True if skipped, if a path resolves, or once the state reaches SAVING.
     */
    val hasImage: Boolean
        get() = state == ImageState.SKIPPED || imageData.resolve((imageData.resource)).hasPath || state.isAtLeast(ImageState.SAVING)

    /**
     * Unless skipped, requires both a path and at least UPLOADED.
     */
    val isComplete: Boolean
        get() = (state == ImageState.SKIPPED || (imageData.resolve((imageData.resource)).hasPath && state.isAtLeast(ImageState.UPLOADED)))

}
