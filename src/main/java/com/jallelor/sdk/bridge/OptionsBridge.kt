package com.jallelor.sdk.bridge

/** Values that the SDK puts in its options and events. */
object OptionsBridge {
    /** Written where a value can't be known. */
    const val NOT_AVAILABLE = "not_available"
}
