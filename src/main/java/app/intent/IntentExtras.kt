/*
 * Contract exposing nullable token, id, region, flag and channel values, a debug switch and
 * fillIntent.
 */
package app.intent

import android.content.Intent

interface IntentExtras {
    val token : String?
    val appId : String?
    val region : String?

    val isDebug: Boolean

    val enabledFlag : Boolean?

    val channel : String?

    fun fillIntent(intent: Intent)
}
