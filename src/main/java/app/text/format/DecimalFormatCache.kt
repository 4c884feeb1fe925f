/*
 * Holds four per-thread DecimalFormat slots, each empty until set.
 */
package app.text.format

import java.text.DecimalFormat

object DecimalFormatCache {
    val ENABLED: Boolean = false
    // Per-thread formatter slots
    private val FORMATTERS = Array<ThreadLocal<DecimalFormat>>(4) { ThreadLocal<DecimalFormat>() }
}
