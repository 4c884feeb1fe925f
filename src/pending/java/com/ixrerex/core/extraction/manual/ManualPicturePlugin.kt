/*
 * Plugin that supplies a manual-picture extraction client and a center-cropping overlay to the
 * host.
 */
package com.ixrerex.core.extraction.manual

import androidx.annotation.Keep
import com.ixrerex.core.Controller
import com.ixrerex.core.MobileContext
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.overlay.JVisionOverlay
import com.ixrerex.core.overlay.Overlay
import com.ixrerex.core.plugins.ExtractionPlugin

@Keep
class ManualPicturePlugin : ExtractionPlugin {
    override val version: String = "4.12.0 (1)"

    /**
     * Each call builds a new client from the controller's context and scope provider.
     */
    override fun getExtractionClient(controller: Controller): ExtractionClient =
        ManualPictureClient(controller.context, controller.scopeProvider)

    /**
     * Center crop is switched on before the overlay is returned.
     */
    override fun getOverlay(mobileContext: MobileContext): Overlay =
        JVisionOverlay(mobileContext).apply { useCenterCrop = true }
}
