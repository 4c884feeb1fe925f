// Stand-in for the Lynx engine's error: what went wrong in a page (its message and code) and whether it is fatal to the page's render (a script error in the main-thread Lepus code is).
package com.zenlafen.tasm

class LynxError(private val message: String, private val fatal: Boolean = false, private val code: Int = 0) {
    /** The error's message. */
    fun g(): String = message

    /** Whether the error breaks the page's render. */
    fun j(): Boolean = fatal

    /** The error's code. */
    fun c(): Int = code

    /** The error's message, as the error reports it. */
    fun e(): String = message
}
