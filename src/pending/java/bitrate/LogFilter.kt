/*
 * Logging helpers that send every message at info level under one fixed tag, plus a one-line
 * BitRate summary.
 */
package bitrate

import app.compat.CompatHelper
import model.BitRate

private const val TAG = "Orvell-Filter"

private fun logBase(message: String) {
    CompatHelper.logInfo(
        TAG,
        message
    )
}

fun log(message: String) {
    logBase(message)
}

fun BitRate.describe(): String = "$gearName -> $bitRate -> $isBytevc1 -> $qualityType"
