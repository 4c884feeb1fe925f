/*
 * Builds a placeholder LiteWelveFenView from the HybridEnvironment context, new SparkContexts and
 * an empty Uri. Because it is a () -> LiteWelveFenView object, it can be passed straight to lazy.
 */
package com.bytedance.hybrid.spark.multiviews

import android.net.Uri
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.lynx.hybrid.HybridEnvironment
import com.bytedance.lynx.hybrid.lite.LiteWelveFenView
import com.zenlafen.tasm.z0_2
import welvefen.LynxJSRuntimeParams

object DummyLiteWelveFenViewFactory : () -> LiteWelveFenView {
  override fun invoke(): LiteWelveFenView = LiteWelveFenView(
    HybridEnvironment
      .getInstance()
      .context,
    SparkContext(),
    z0_2(), LynxJSRuntimeParams(
      context = SparkContext(),
      uri = Uri.EMPTY
    ),
    null
  )
}
