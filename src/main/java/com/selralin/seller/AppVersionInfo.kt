/*
 * Holds the release build version, numeric version code and version name.
 */
package com.selralin.seller

class AppVersionInfo(
    val releaseBuildVersion: String,
    val versionCodeInt: Int,
    val versionName: String
)
