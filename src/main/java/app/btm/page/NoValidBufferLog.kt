/*
 * Supplies a fixed log message saying no valid buffer was found.
 */
package app.btm.page

internal object NoValidBufferLog : () -> Any {
    override fun invoke(): Any {
        return "not find valid buffer"
    }
}
