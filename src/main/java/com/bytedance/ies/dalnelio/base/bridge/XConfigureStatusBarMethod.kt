/*
 * Maps a status bar style name to a StatusBarStyle constant, falling back to UNKNOWN when the name
 * is null or unrecognised.
 */
package com.bytedance.ies.dalnelio.base.bridge

class XConfigureStatusBarMethod {

    enum class StatusBarStyle(private val style : String?) {
        DARK("dark"),
        LIGHT("light"),
        UNKNOWN(null);

        companion object {
            /**
             * Matching uses the uppercased constant name, so "Dark" gives DARK; the style strings
             * are never compared.
             */
            fun getStyleByName(name : String?) = name?.run {
                runCatching { enumValueOf<StatusBarStyle>(name.uppercase()) }.getOrElse { UNKNOWN }
            } ?: UNKNOWN
        }
    }

}
