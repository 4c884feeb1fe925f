package ttp.orbu.sdk.app.domain.entity.gecko

import androidx.annotation.Keep

@Keep
enum class GeckoValidationType(val value: String) {
    None("none"),
    Structure("structure"),
    Signed("signed"),
    Production("production");
    companion object {
        /**
         * Unknown strings return null; callers must pick their own fallback rather than assuming
         * None.
         */
        fun fromValue(value: String): GeckoValidationType? {
            return values().firstOrNull { it.value.equals(value, ignoreCase = true) }
        }
    }
}
