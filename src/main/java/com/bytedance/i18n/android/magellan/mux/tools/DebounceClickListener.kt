package com.bytedance.i18n.android.magellan.mux.tools

/** The kit's debounced click listener under its other name; see DebounceOnClickListener. */
abstract class DebounceClickListener @JvmOverloads constructor(
    interval: Long = DEFAULT_INTERVAL
) : DebounceOnClickListener(interval)
