// Stand-in for the Lynx engine's view client: what a Lynx view tells of its page's load (started, loaded, first screen, updated, failed, its errors and render timings); the hooks do nothing unless a host overrides them.
package com.zenlafen.tasm

open class LynxViewClient {
    /** The page's template was loaded. */
    open fun onLoadSuccess() {}

    /** The page's first screen was shown. */
    open fun j() {}

    /** The page was updated. */
    open fun r() {}

    /** The page met an error. */
    open fun e(error: LynxError?) {}

    /** The engine's timings of the page's render (by name; a server-side render's under ssr_render_page_timing). */
    open fun onTimingSetup(timingInfo: Map<String, Any>?) {}
}
