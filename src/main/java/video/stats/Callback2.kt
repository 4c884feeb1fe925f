/*
 * Extends Callback with a single no-argument execute method.
 */
package video.stats

import callback.Callback

interface Callback2 : Callback {
    fun execute()
}
