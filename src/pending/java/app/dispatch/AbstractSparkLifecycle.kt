/*
 * Implements TitleBar by forwarding setTitle, setVisible and release to its default
 * implementations; attachContext is an empty hook subclasses can override.
 */
package app.dispatch

import com.bytedance.hybrid.spark.SparkContext

abstract class AbstractSparkLifecycle : TitleBar {
    override fun setTitle(title: String) {
        super.setTitle(title)
    }

    open fun attachContext(sparkContext: SparkContext) {}

    override fun setVisible(visible: Boolean) {
        super.setVisible(visible)
    }

    override fun release() {
        super.release()
    }
}
