/*
 * A singleton supplying a constant message, reused rather than created per call.
 */
package app.btm.page

internal object LogPageIsNull : () -> Any {
    override fun invoke(): Any {
        return "page is null"
    }
}
