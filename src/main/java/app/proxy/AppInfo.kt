package app.proxy

import android.content.Context

/**
 * The host app as the privacy monitor sees it; [isDebug] marks a local test build, and
 * [networkEnv]/[networkLane] name the test network when one is set.
 */
data class AppInfo(
    val context: Context,
    val versionCode: String,
    val aid: Int,
    val versionName: String,
    val channel: String,
    val isDebug: Boolean,
    val launchModelEnabled: Boolean,
    val userAgent: String,
    val testVersionName: String,
    val testVersionCode: String,
    val networkEnv: String? = null,
    val networkLane: String? = null,
)
