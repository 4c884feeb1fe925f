/*
 * Lists the numeric data-type codes that decision configs carry and looks up a constant by its
 * code through a prebuilt map.
 */
package com.bytedance.android.starship.strategy

enum class DecisionDataType(val value: Int?) {
    UNKNOWN(0), LONG(1), DOUBLE(2), STRING(3), BOOL(4), JSON_OBJECT(5), LEGACY_JSON_OBJECT(100);

    companion object {
        private val valueMap = values().associateBy { it.value }

        fun fromValue(value: Int): DecisionDataType? = valueMap[value]
    }
}
