package loading

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.hybrid.kit.KitView
import com.bytedance.lynx.hybrid.param.HybridContext

/** What a page shows while its kit view loads or after it failed, and where. */
interface LoadingViewProvider {
    /** The view group the loading container goes in. */
    fun getLoadingParent(context: Context, hybridContext: HybridContext): ViewGroup?

    fun onLoadingContainerAttached(context: Context, hybridContext: HybridContext) {}

    fun getLoadingView(): View?

    fun getErrorView(view: KitView): View?
}
