/*
 * Preload helpers: one maps an empty business name to a default, and the other points a preloaded
 * view's context at a new host context.
 */
package hybrid.preload

import android.content.Context
import android.content.MutableContextWrapper
import app.hybrid.kit.LoadState
import app.concurrent.PreloadContextWrapper

internal object HybridPreloadUtils {
    fun normalizeBiz(biz: String): String {
        // For example, "" becomes "default_biz", while "shop" stays "shop".
        return if (biz.isEmpty()) {
            "default_biz"
        } else {
            biz
        }
    }

    fun bindContext(iPreloadView: LoadState, context: Context) {
        var viewContext: Context = iPreloadView.hybridViewContext
        // Unwraps one PreloadContextWrapper layer so that a MutableContextWrapper beneath it can
        // be rebased. If neither type matches, nothing changes.
        if (viewContext is PreloadContextWrapper) {
            viewContext = viewContext.baseContext
        }
        if (viewContext is MutableContextWrapper) {
            viewContext.baseContext = context
        }
    }
}
