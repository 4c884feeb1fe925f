/*
 * Adapts a PullRefreshHost into a HybridViewProvider. The pull-to-refresh view comes from the
 * host, with a callback that reloads the given KitView. Binding a context initializes a
 * HybridContainer host only once, guarded by its ready flag. The container view comes from the
 * factory, and the root view is the host's header view.
 */
package com.bytedance.hybrid.spark.page

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.lynx.hybrid.param.HybridContext
import app.dispatch.HybridContainer
import app.dispatch.PullRefreshHost
import app.dispatch.Refreshable
import kit.KitView
import hybrid.view.HybridViewProvider

/**
 * 把宿主的 [PullRefreshHost] 适配为 ViewProvider
 */
class SparkPageDelegate(
    private val containerFactory: () -> ViewGroup,
    private val host: PullRefreshHost
) : HybridViewProvider {

    /**
     * Lets the host trigger a refresh without knowing KitView; each refresh reloads the wrapped
     * view.
     */
    class RefreshCallback(
        private val kitView: KitView
    ) : Refreshable {

        override fun refresh() {
            kitView.reload()
        }

    }

    override fun createRefreshView(refresher: KitView): View {
        return host.createRefreshView(RefreshCallback(refresher))
    }

    override fun bindHybridContext(context: Context, hybridContext: HybridContext) {
        // A ready container returns here, so onAttachContext also runs only on the first bind. If
        // hybridContext is not a SparkContext, init is skipped but the host is still marked ready.
        if (host is HybridContainer) {
            if (host.ready.get()) {
                return
            }
            (hybridContext as? SparkContext)?.let { sparkContext ->
                host.init(sparkContext)
            }
        }
        /**
         * 处理顺序需要在host.init之后
         */
        host.onAttachContext(context)
        (host as? HybridContainer)?.apply {
            ready.set(true)
        }
    }

    override fun createContainerView(context: Context, hybridContext: HybridContext): ViewGroup {
        // The factory is invoked on every call; the contexts are unused.
        return containerFactory()
    }

    override fun getRootView(): View {
        return host.createHeaderView()
    }

    override fun release() {
        HybridViewProvider.ViewProviderDefaults.initDefaults(this)
    }

}
