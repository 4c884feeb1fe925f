/*
 * Mutable holder of one call's outcome: completion flag, code, message, bodies or thrown error.
 */
package net.ellazo

class CallState {
    var finished = false
    var code: Int? = null
    var message: String? = null
    var body: String? = null
    var errorBody: String? = null
    var error: Throwable? = null
}
