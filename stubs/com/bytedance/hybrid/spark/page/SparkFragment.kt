// Stand-in for the Spark hybrid container's page fragment: a plain fragment that holds its page's arguments and the page view it shows.
package com.bytedance.hybrid.spark.page

import androidx.fragment.app.Fragment

open class SparkFragment : Fragment() {
    private var sparkView: SparkView? = null

    fun setSparkView(view: SparkView?) {
        sparkView = view
    }

    fun sparkView(): SparkView? = sparkView
}
