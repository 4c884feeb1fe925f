package com.bytedance.hybrid.spark

import app.concurrent.SparkTheme

/** What the app hands the Spark kit: the page theme it asks for, if any. */
interface SparkProvider {
    fun getThemeConfig(): SparkTheme? = null
}
