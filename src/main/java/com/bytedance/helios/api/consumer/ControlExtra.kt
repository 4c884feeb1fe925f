package com.bytedance.helios.api.consumer

import app.pdp.CheckMode

/** How a privacy event is checked: synchronously, asynchronously, or both. */
class ControlExtra(val checkModes: MutableSet<CheckMode> = mutableSetOf()) {
    /** A copy with the base info (the check modes) only. */
    fun copyBase(): ControlExtra = ControlExtra(checkModes.toMutableSet())
}
