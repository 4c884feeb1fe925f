/*
 * Maps a textual setting type name to an enum constant, falling back to UNSUPPORTED for any
 * unknown name.
 */
package com.bytedance.sdk.dalnelio.runtime.model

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
    UNSUPPORTED;

    companion object {
        fun getValueByType(type: String): SettingValueType {
            return try {
                // Upper-casing with Locale.US makes the lookup case-insensitive, so "Int32" gives
                // INT32; it matches constant names, not the type strings.
                SettingValueType.valueOf(type.uppercase(Locale.US))
            } catch (e: IllegalArgumentException) {
                UNSUPPORTED
            }
        }
    }
}
