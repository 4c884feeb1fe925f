// Stand-in for the Spark hybrid container's page fragment: a plain fragment that holds its page's arguments and the page view it shows.
package com.bytedance.hybrid.spark.page

import androidx.fragment.app.Fragment

open class SparkFragment : Fragment() {
    private var sparkView: SparkView? = null

    fun setSparkView(view: SparkView?) {
        sparkView = view
    }

    fun sparkView(): SparkView? = sparkView

    /** The page view, under the container's obfuscated name. */
    fun g0(): SparkView? = sparkView

    /** The url of the page its view shows; null while it shows none. */
    fun getPageUrl(): String? = sparkView?.getUrl()

    /** Whether the page takes the back press itself; the container's pages do not. */
    open fun b0(): Boolean = false

    /** Closes the page: its view is released. */
    open fun close() {
        sparkView?.X()
    }
}
