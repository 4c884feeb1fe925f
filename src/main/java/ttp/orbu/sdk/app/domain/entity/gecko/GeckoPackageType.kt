package ttp.orbu.sdk.app.domain.entity.gecko

import androidx.annotation.Keep

@Keep
enum class GeckoPackageType(val value: String) {
    SPIDER("spider"),
    FRONTEND("frontend"),
    LYNX("lynx"),
    I18n("i18n"),

    PITAYA("pitaya"),

    EFFECT_HOUSE("effect");

    companion object {
        /**
         * Matches the wire string case-insensitively; returns null for unknown or empty input
         * rather than throwing.
         */
        fun fromValue(value: String): GeckoPackageType? {
            return values().firstOrNull { it.value.equals(value, ignoreCase = true) }
        }
    }
}
