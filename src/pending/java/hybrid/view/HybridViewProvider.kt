/*
 * Defines what a hybrid container's view provider must do: bind to a HybridContext, build the root
 * ViewGroup and a refresh view for a KitView, and expose the root. Release comes from Releasable.
 */
package hybrid.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bytedance.lynx.hybrid.param.HybridContext
import kit.KitView
import app.hybrid.kit.Releasable

interface HybridViewProvider: Releasable {

    // 生命周期
    fun bindHybridContext(context: Context, hybridContext: HybridContext)

    // 创建容器根节点
    fun createContainerView(context: Context, hybridContext: HybridContext): ViewGroup?

    // 创建刷新视图
    fun createRefreshView(refresher: KitView): View?

    // 获取容器根节点
    fun getRootView(): View
}
