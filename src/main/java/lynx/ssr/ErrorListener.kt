/*
 * Callback receiving the render state, a numeric error code and an optional reason.
 */
package lynx.ssr

interface ErrorListener {
    fun onError(src: LynxSsrRuntime.RenderState,errorCode: Int, reason: String?)
}
