// Stand-in for the Spark hybrid container's page view: a frame holding the page's kit view and context, handing page lifecycle events to a web kit view.
package com.bytedance.hybrid.spark.page

import android.content.Context
import android.widget.FrameLayout
import app.hybrid.kit.KitView
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.lynx.hybrid.webkit.WebKitView

open class SparkView(context: Context) : FrameLayout(context) {
    var kitView: KitView? = null
        private set
    private var sparkContext: SparkContext? = null

    /** Shows [kitView] as this page, opened with [sparkContext]. */
    fun bind(kitView: KitView, sparkContext: SparkContext?) {
        removeAllViews()
        this.kitView = kitView
        this.sparkContext = sparkContext
        kitView.getView()?.let { addView(it) }
    }

    fun getSparkContext(): SparkContext? = sparkContext

    /** Loads the page into its kit view. */
    fun p() {
        kitView?.load()
    }

    /** Releases the page: its kit view is released and taken off this view. */
    fun X() {
        kitView?.release()
        removeAllViews()
        kitView = null
    }

    /** Sends a page lifecycle event ("foreground", ...) to a web page, with its url among the params. */
    fun sendLifecycleEvent(eventName: String, kitView: KitView, url: String, params: Map<String, Any?>?) {
        (kitView as? WebKitView)?.sendEvent(eventName, (params ?: emptyMap()) + ("url" to url))
    }
}
