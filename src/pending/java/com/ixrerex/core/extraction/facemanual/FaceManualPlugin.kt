/*
 * Connects manual face extraction to the controller: it builds a FaceManualClient from the
 * controller's context and scope provider, and pairs that client with the base liveness overlay.
 */
package com.ixrerex.core.extraction.facemanual

import androidx.annotation.Keep
import com.ixrerex.core.Controller
import com.ixrerex.core.MobileContext
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.overlay.BaseLivenessOverlay
import com.ixrerex.core.overlay.Overlay
import com.ixrerex.core.plugins.ExtractionPlugin

@Keep
class FaceManualPlugin : ExtractionPlugin {

    override val version = "4.12.0 (1)"

    override fun getExtractionClient(controller: Controller): ExtractionClient =
        FaceManualClient(controller.context, controller.scopeProvider)

    override fun getOverlay(mobileContext: MobileContext): Overlay = BaseLivenessOverlay(mobileContext)
}
