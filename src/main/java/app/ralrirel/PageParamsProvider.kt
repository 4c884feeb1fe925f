/*
 * Lets an activity build its own tracking scope holder from its launch intent.
 */
package app.ralrirel

import trackcore.ScopeHolder
import android.content.Intent

interface PageParamsProvider {
    fun createParams(intent: Intent): ScopeHolder?
}
