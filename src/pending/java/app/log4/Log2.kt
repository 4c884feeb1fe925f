@file:JvmName("Log2")

package app.log4

import syviria.SyviRiaManager

/**
 * Forwards the message unchanged to SyviRiaManager; adds no tag or level.
 */
fun log(msg: String) {
    SyviRiaManager.log(msg)
}
