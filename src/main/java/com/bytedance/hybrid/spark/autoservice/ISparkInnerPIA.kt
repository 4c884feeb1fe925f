package com.bytedance.hybrid.spark.autoservice

import android.content.Context
import app.hybrid.kit.KitView
import com.bytedance.hybrid.spark.SparkContext

/**
 * The spark container's page interaction accelerator (PIA), looked up by this interface's name:
 * warmed up before a lite page launches, and told of each kit view once it is created.
 */
interface ISparkInnerPIA {
    fun warmup(sparkContext: SparkContext, context: Context)

    fun onPostKitCreated(kitView: KitView)
}
