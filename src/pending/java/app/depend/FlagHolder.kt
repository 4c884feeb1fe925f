/*
 * A process-wide mutable flag, false until setFlag is called; isEnabled returns its current value.
 */
package app.depend

import appcontext.FlagSource

internal object FlagHolder : FlagSource {
    private var flag: Boolean = false

    override fun isEnabled(): Boolean {
        return flag
    }

    fun setFlag(value: Boolean) {
        flag = value
    }
}
