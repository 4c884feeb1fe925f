/*
 * Lists the value types a setting may have and parses a type name into one of them, returning
 * UNSUPPORTED for any unmatched name.
 */
package com.bytedance.ies.dalnelio.base.runtime.model

import java.util.Locale

enum class SettingValueType(private val type: String? = null) {
    STRING("string"),
    BOOL("bool"),
    NUMBER("number"),
    OBJECT("object"),
    ARRAY("array"),
    INT32("int32"),
    LONG("long"),
    FLOAT("float"),
    DOUBLE("double"),
    UNSUPPORTED(null);

    companion object {
        fun getValueByType(type: String): SettingValueType {
            return try {
                // Matches constant names after uppercasing with Locale.US, so "int32" gives INT32
                // whatever the device locale is.
                valueOf(type.uppercase(Locale.US))
            } catch (e: IllegalArgumentException) {
                UNSUPPORTED
            }
        }
    }
}
