// Stand-in for the Lynx engine's view client: what a Lynx view tells of its page's load (started, loaded, first screen, updated, failed); the hooks do nothing unless a host overrides them.
package com.zenlafen.tasm

open class LynxViewClient {
    /** The page's template was loaded. */
    open fun onLoadSuccess() {}

    /** The page's first screen was shown. */
    open fun j() {}

    /** The page was updated. */
    open fun r() {}
}
