// Stand-in for the Spark kit's performance view factory: builds a plain kit view for a page context ahead of its page.
package com.bytedance.hybrid.spark

import android.content.Context
import app.hybrid.kit.LoadState
import com.bytedance.lynx.hybrid.param.HybridContext

object PerformanceViewFactory {
    fun create(context: Context, hybridContext: HybridContext): LoadState = PlainKitView(context, hybridContext)

    private class PlainKitView(val context: Context, val hybridContext: HybridContext) : LoadState
}
