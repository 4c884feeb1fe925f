package com.bytedance.lynx.hybrid.param

import app.hybrid.kit.KitView

/** Told as a page's Lynx view shows its first screen, updates its page, and is about to draw. */
interface ViewUpdateObserver {
    fun onFirstScreen(view: KitView)

    fun onPageUpdate(view: KitView)

    fun onPreDraw(view: KitView)
}
