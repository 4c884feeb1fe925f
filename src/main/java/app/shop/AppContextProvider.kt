/*
 * Declares the read-only app facts implementations supply: the Application instance, version
 * codes, channel, names, build flags, SDK levels, environment and build id.
 */
package app.shop

import android.app.Application

interface AppContextProvider {
    val context: Application
    val versionName: String
    val versionCode: String
    val manifestVersionCode: String
    val updateVersionCode: String
    val channel: String
    val appName: String
    val pkgName: String
    val isDebuggable: Boolean
    val isTestMode: Boolean
    val isPreview: Boolean
    val targetSdk: Int
    val sdkVersion: Int
    val environment: String
    val buildId: String
}
