/*
 * Appends the host's string form, then writes the message to both Logger2 and standard output.
 */
package com.ss.android.ugc.aweme

import logging.Logger2

fun SAFFragmentHost.logHostMessage(message: String) {
    val fullMsg = "$message <$this>"
    Logger2.log("SAFFragment", fullMsg)
    println("SAFFragment: $fullMsg")
}
