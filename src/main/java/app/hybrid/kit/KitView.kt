package app.hybrid.kit

import android.view.View
import com.bytedance.lynx.hybrid.param.HybridContext

/**
 * A view that a hybrid kit shows a container's page in; the web kit's view is one. It carries its
 * page context, the global props its page reads, and the page's load and lifecycle steps.
 */
interface KitView {
    val hybridContext: HybridContext

    fun getGlobalProps(): MutableMap<String, Any?>?

    /** The Android view that shows the page, if one is built. */
    fun getView(): View?

    /** The schema (url) the page was loaded from. */
    fun getSchema(): String?

    fun release()

    fun reload()

    fun load()

    fun pause()

    fun resume()

    fun onUrlChanged(url: String)

    fun reset(clearContext: Boolean)
}
