package app.dispatch

import android.content.Context
import android.view.View
import app.hybrid.kit.Releasable

/**
 * 下拉刷新宿主接口。
 */
interface PullRefreshHost : Releasable {
    /** 创建刷新头视图，可为空。 */
    fun createHeaderView(): View?

    /** 绑定刷新器，返回宿主视图，可为空。 */
    fun attachRefresher(refresher: Refreshable): View?

    /** 注入上下文。 */
    fun onAttachContext(context: Context)

}
