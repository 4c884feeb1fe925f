/*
 * Holds a global, settable SyviRiaDelegate and writes plain log messages under a fixed tag.
 */
package syviria

import app.compat.CompatHelper

object SyviRiaManager {
    private const val TAG = "SyviRiaManager"
    var delegate: SyviRiaDelegate? = null


    @JvmStatic
    fun log(msg: String) {
        CompatHelper.logPlain(TAG, msg)
    }

}
