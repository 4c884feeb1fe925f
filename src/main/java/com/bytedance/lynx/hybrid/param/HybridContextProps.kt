package com.bytedance.lynx.hybrid.param

import android.view.View
import java.lang.ref.WeakReference

/** What a page context knows of the kit view that shows its page: the view and the kit's name (web, lynx). */
class HybridContextProps {
    private var viewRef: WeakReference<View>? = null

    var kitName: String? = null
        private set

    val view: View? get() = viewRef?.get()

    fun setKitInfo(view: View?, kitName: String?) {
        viewRef = view?.let { WeakReference(it) }
        this.kitName = kitName
    }

    /** Forgets the view, as it is detached or released. */
    fun clear() {
        viewRef = null
        kitName = null
    }
}
