/*
 * Groups version values for configuration; currentVersion and experimentGroup can change after
 * creation, and platform defaults to "android".
 */
package app.sdk.core

data class ConfigurationParams(
    val appVersion: String,
    var currentVersion: String = "",
    var experimentGroup: String? = null,
    val osVersion: String,
    val ttpVersion: String,
    val platform: String = "android"
)
