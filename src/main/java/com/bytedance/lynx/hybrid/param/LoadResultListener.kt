package com.bytedance.lynx.hybrid.param

import app.hybrid.kit.KitErrorInfo
import app.hybrid.kit.KitView

/** Told whether a page's kit view loaded its page. */
interface LoadResultListener {
    fun onLoadSuccess(view: KitView)

    fun onLoadFailed(view: KitView, url: String, error: KitErrorInfo)
}
