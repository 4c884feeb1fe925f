package com.bytedance.lynx.hybrid.param

/** Told, through a page context's dependencies, when the page's Lynx view begins to be built. */
interface LynxViewCreateListener {
    fun onLynxViewCreateTimeline(time: Long)
}
