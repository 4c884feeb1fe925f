/*
 * Delegates to the single FlagHolder object, so every instance reports the same flag.
 */
package app.depend

import appcontext.FlagSource

class FlagProvider : FlagSource {
    private val holder = FlagHolder

    override fun isEnabled(): Boolean {
        return holder.isEnabled()
    }
}
