package com.jalnemex.debug.net

import com.google.gson.annotations.SerializedName

/**
 * Platform defaults to "android"; the nullable fields may be left out by callers.
 */
data class AppInfo(
        @SerializedName("app_version")
        val appVersion: String,
        @SerializedName("app_name")
        val appName: String,
        @SerializedName("app_id")
        val appID: String,
        @SerializedName("platform")
        val platform: String = "android",
        @SerializedName("sandbox_version")
        val sandboxVersion: String,
        @SerializedName("app_channel")
        val appChannel: String?,
        @SerializedName("is_regression_test")
        val isRegressionTest: Boolean?,
        // 商店（国家）地区
        @SerializedName("store_region")
        val storeRegion: String?
)
