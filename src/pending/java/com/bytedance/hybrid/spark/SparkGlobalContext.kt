/*
 * Holds Spark providers in a companion object. The main provider starts as DefaultSparkProvider
 * and init replaces it, while the debug provider stays null until initForDebug sets it.
 */
package com.bytedance.hybrid.spark

import com.bytedance.hybrid.spark.params.PageStatusFontModeParameter

class SparkGlobalContext {
  companion object {
    /**
     * Public and nullable, so callers can also assign it directly, including to null.
     */
    var sparkProvider: SparkProvider? = DefaultSparkProvider

    internal var sparkDebugProvider: SparkDebugProvider? = null

    fun init(provider: SparkProvider) {
      sparkProvider = provider
    }

    fun initForDebug(provider: SparkDebugProvider) {
      sparkDebugProvider = provider
    }
  }

  /**
   * UI 默认配置
   * @property defaultStatusBarBgColor 状态栏背景颜色
   * @property defaultStatusFontMode 状态栏字体颜色
   * @property showWebViewProgressBar 展示WebView Progress
   */
  data class DefaultUIConfig(
    val defaultStatusBarBgColor: Int = 0,
    val defaultStatusFontMode: PageStatusFontModeParameter.Companion.StatusFontMode = PageStatusFontModeParameter.Companion.StatusFontMode.DARK,
    val showWebViewProgressBar: Boolean = true
  )
}
