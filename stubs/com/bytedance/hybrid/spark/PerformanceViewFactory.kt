// Stand-in for the Spark kit's performance view factory: builds a plain kit view for a page context ahead of its page (no Android view; its load steps do nothing).
package com.bytedance.hybrid.spark

import android.content.Context
import android.view.View
import app.hybrid.kit.LoadState
import com.bytedance.lynx.hybrid.param.HybridContext

object PerformanceViewFactory {
    fun create(context: Context, hybridContext: HybridContext): LoadState = PlainKitView(context, hybridContext)

    private class PlainKitView(val context: Context, override val hybridContext: HybridContext) : LoadState {
        override fun getGlobalProps(): MutableMap<String, Any?>? = null
        override fun getView(): View? = null
        override fun getSchema(): String? = hybridContext.url
        override fun release() {}
        override fun reload() {}
        override fun load() {}
        override fun pause() {}
        override fun resume() {}
        override fun onUrlChanged(url: String) {}
        override fun reset(clearContext: Boolean) {}
    }
}
