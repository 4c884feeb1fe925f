package app.ralrirel

import albedor.ScopeHolder
import android.content.Intent

interface PageParamsProvider {
    /**
     * May return null; PageTracker then leaves the intent without a scope holder.
     */
    fun createParams(intent: Intent): ScopeHolder?
}
