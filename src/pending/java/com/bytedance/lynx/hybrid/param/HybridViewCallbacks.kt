/*
 * Callbacks for a kit view's creation and for a load failure carrying its url and error.
 */
package com.bytedance.lynx.hybrid.param

import app.hybrid.kit.KitErrorInfo
import kit.KitView

@Suppress("unused")
interface HybridViewCallbacks {

    fun onViewCreated(view: KitView)

    fun onLoadFailed(view: KitView, url: String, hybridKitError: KitErrorInfo)

}
