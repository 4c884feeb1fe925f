/*
 * Holds small bridge logging helpers: one logs any value that is not a Map, and the other renders
 * a throwable's full stack trace as a string.
 */
package app.jsbridge2

import app.compat.CompatHelper
import java.io.PrintWriter
import java.io.StringWriter

fun Any?.logIfNotMap() {
    if (this !is Map<*, *>) {
        CompatHelper.logPlain("BDXBridge", "$this")
    }
}

fun Throwable.getStackTraceText(): String {
    return StringWriter().also { stringWriter ->
        PrintWriter(stringWriter).also { printWriter ->
            printStackTrace(printWriter)
            printWriter.flush()
        }
    }.toString()
}
