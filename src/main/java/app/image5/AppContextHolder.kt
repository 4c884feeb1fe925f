/*
 * Process-wide holder for the app context, an init flag and an error callback.
 */
package app.image5

import android.content.Context

object AppContextHolder {
    lateinit var applicationContext: Context

    var initialized = false

    val isEnabled: Boolean = true

    var errorHandler: ((Throwable) -> Unit)? = null

}
