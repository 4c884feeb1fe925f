/*
 * Base pull-refresh container whose setup, gecko file lookup and placeholder view hooks do nothing
 * or return null unless a subclass overrides them.
 */
package app.dispatch

import android.view.View
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.lynx.spark.schema.model.SparkSchemaParam
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

abstract class HybridContainer : PullRefreshHost {
    /**
     * Atomic flag, false at start; no code here sets it.
     */
    val ready = AtomicBoolean(false)

    open fun init(sparkContext: SparkContext) { }

    open fun resolveGeckoFile(
        schemaParams: SparkSchemaParam?,
        geckoPath: String
    ): File? = null

    open fun createPlaceholderView(
        file: File,
        hasAnimation: Boolean?,
        fromAlpha: Float?, toAlpha: Float?, duration: Long?
    ): View? = null

    override fun release() { super<PullRefreshHost>.release() }
}
