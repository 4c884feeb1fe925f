/*
 * Carries an app's name, version, ID, channel and regression-version flag.
 */
package com.jalnemex.debug

data class APPInfo(val appName: String, val appVersion: String, val appID: String, val appChannel: String, val isRegressionTest: Boolean //是否回归版本
)
