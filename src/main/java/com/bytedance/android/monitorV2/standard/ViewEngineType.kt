/*
 * Maps engine name strings to enum values; fromName needs an exact lowercase match and returns
 * UNKNOWN for null or any other name.
 */
package com.bytedance.android.monitorV2.standard

enum class ViewEngineType(val type: String) {
    WEB("web"),
    LYNX("lynx"),
    SDUI("sdui"),
    UNKNOWN("unknown");

    companion object {
        fun fromName(name: String?): ViewEngineType = when(name) {
            WEB.type -> WEB
            LYNX.type -> LYNX
            SDUI.type -> SDUI
            else -> UNKNOWN
        }
    }
}
