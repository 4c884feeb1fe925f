// Stand-in for the Spark hybrid container's entry (its builder, under its obfuscated name): makes a page view for a page context, its web kit view opened on the context's url (a Lynx card page's context, one with Lynx params, gets the card page stand-in).
package com.bytedance.hybrid.spark

import android.content.Context
import app.hybrid.runtime.HybridParams
import com.bytedance.hybrid.spark.page.SparkView
import com.bytedance.hybrid.spark.page.TemplateKitView
import com.bytedance.lynx.hybrid.webkit.WebKitView

class n_2 private constructor(private val context: Context, private val sparkContext: SparkContext) {

    /** The page view for this builder's context; its page loads when the view's load (p) is called. */
    fun o(): SparkView {
        val kitView = if (sparkContext.hybridParams is HybridParams) TemplateKitView(context, sparkContext)
            else WebKitView(context).also { it.hybridContext = sparkContext }
        return SparkView(context).also { it.bind(kitView, sparkContext) }
    }

    companion object c_4 {
        @JvmStatic
        fun c(context: Context, sparkContext: SparkContext): n_2 = n_2(context, sparkContext)
    }
}
