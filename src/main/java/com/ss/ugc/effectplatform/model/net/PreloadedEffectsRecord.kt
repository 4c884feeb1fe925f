/*
 * Wraps a mutable list of effect id and md5 pairs that may be null.
 */
package com.ss.ugc.effectplatform.model.net

import androidx.annotation.Keep

@Keep
class PreloadedEffectsRecord(
        var effect_list: List<PreloadEffectModel>?
)
