package com.bytedance.forest

import logging.Logger2

/** The fetch engine's log: what its parts (the request stacks, the resource groups) note as they run. */
object ForestLogger {
    @JvmStatic
    fun log(tag: String, msg: String) = Logger2.debug(tag, msg)
}
