package com.bytedance.i18n.magellan.spark_kit.spark

import android.annotation.SuppressLint
import webviewmanager.WebViewManager

/** The settings that each web view of a Spark web page gets: JavaScript and DOM storage on. */
object WebViewSettingsFactory {
    @SuppressLint("SetJavaScriptEnabled")
    fun create(): WebViewManager.SettingsFactory = WebViewManager.SettingsFactory { settings ->
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }
}
