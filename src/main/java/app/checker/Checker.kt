package app.checker

import org.json.JSONObject

/**
 * A source of BCM rules and config that the host hands in (RuleState, through CheckerFactory):
 * it tells its listeners when a channel's data arrives or fails, and holds the last result.
 */
interface Checker {
    /** The last config that this source delivered; null before any. */
    val result: JSONObject?

    fun addListener(listener: CheckListener)

    fun setListener(listener: CheckListener)
}
