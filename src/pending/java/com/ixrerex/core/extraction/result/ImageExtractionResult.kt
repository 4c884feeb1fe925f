/*
 * Extraction result holding a captured bitmap and optional image metadata; the overridden
 * properties return this class's values.
 */
package com.ixrerex.core.extraction.result

import android.graphics.Bitmap
import com.ixrerex.commons.camera.ImageMetadata

data class ImageExtractionResult(
    val bitmap: Bitmap,
    override val side: String,
    override val classifier: String = side,
    override val batchId: String? = null,
    val imageMetadata: ImageMetadata? = null
) : ExtractionResult(side, classifier)
