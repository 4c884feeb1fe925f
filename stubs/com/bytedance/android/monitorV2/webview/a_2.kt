// Stand-in for the hybrid monitor SDK's blank-screen detect settings (obfuscated a_2): the monitor's default thresholds, handed with each detect config.
package com.bytedance.android.monitorV2.webview

class a_2
