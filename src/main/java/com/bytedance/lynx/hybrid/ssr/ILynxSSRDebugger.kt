package com.bytedance.lynx.hybrid.ssr

/** A debugging tool's switch for the Lynx server-side render, looked up in the service registry: off, pages render without it. */
interface ILynxSSRDebugger {
    fun isEnabled(): Boolean
}
