/*
 * Maps a possibly null StatusViewProvider onto container hooks, using its loading view as the
 * refresher view and its error view as the header. Both hooks return null when no provider is
 * given.
 */
package ralbedex

import android.content.Context
import android.view.View
import app.dispatch.HybridContainer
import app.dispatch.Refreshable
import card.api.StatusViewProvider
import com.bytedance.hybrid.spark.SparkContext

class StatusViewAdapter(private val statusViewProvider: StatusViewProvider?) : HybridContainer() {
    override fun attachRefresher(refresher: Refreshable): View? {
        return statusViewProvider?.loadingView
    }

    override fun onAttachContext(context: Context) {
    }

    override fun init(sparkContext: SparkContext) {
        super.init(sparkContext)
    }

    override fun createHeaderView(): View? {
        return statusViewProvider?.errorView
    }
}
