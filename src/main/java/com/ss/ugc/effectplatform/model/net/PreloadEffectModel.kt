/*
 * Pairs an effect id with its md5 and gives the pair value equality, so equal pairs match in sets
 * and maps.
 */
package com.ss.ugc.effectplatform.model.net

import androidx.annotation.Keep

@Keep
class PreloadEffectModel(
        val effect_id: String,
        val md5: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass never equals this one.
        if (other == null || PreloadEffectModel::class != other::class) return false

        other as PreloadEffectModel

        if (effect_id != other.effect_id) return false
        if (md5 != other.md5) return false

        return true
    }

    override fun hashCode(): Int {
        return effect_id.hashCode() * 31 + md5.hashCode()
    }
}
