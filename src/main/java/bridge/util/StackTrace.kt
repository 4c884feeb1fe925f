package bridge.util

import android.util.Log

/** The throwable's message and stack, as one text. */
fun Throwable.stackTraceString(): String = Log.getStackTraceString(this)
