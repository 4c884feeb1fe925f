/*
 * Wraps a single ModelInfo under data, with no status or message fields.
 */
package com.ss.ugc.effectplatform.model.algorithm

import androidx.annotation.Keep

@Keep
data class SingleAlgorithmModelResponse(
    var data : ModelInfo
)
