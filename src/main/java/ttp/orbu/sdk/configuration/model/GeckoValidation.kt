package ttp.orbu.sdk.configuration.model

import androidx.annotation.Keep

@Keep
enum class GeckoValidation(val value: String) {
    NONE("none"),
    STRUCTURE("structure"),
    SIGNED("signed"),
    PRODUCTION("production");

    companion object {
        /**
         * Mirrors GeckoValidationType's strings; lookup ignores case and returns null when nothing
         * matches.
         */
        fun fromValue(value: String): GeckoValidation? {
            return values().firstOrNull { it.value.equals(value, ignoreCase = true) }
        }
    }
}
