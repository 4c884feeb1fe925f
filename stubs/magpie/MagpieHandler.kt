// Stand-in for the legacy (magpie) bridge SDK's method handler: handles a page's call to its method (params as the page sent them) and answers through the callback; released with the page.
package magpie

abstract class MagpieHandler {
    abstract fun handle(bridgeName: String, params: Any, callback: MagpieCallback)

    open fun release() {}
}
