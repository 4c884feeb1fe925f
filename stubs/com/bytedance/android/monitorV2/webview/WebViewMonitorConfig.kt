// Stand-in for the hybrid monitor SDK's web view monitor config: the settings of a web view's monitor (none are set here).
package com.bytedance.android.monitorV2.webview

class WebViewMonitorConfig
