/*
 * Provides a refresh hook whose default only logs the given context at debug level.
 */
package bridge6

import android.content.Context
import app.compat.CompatHelper

interface ChainType {
    fun refresh(context: Context) {
        CompatHelper.logDebug("IBridgeRefresher", "start refresh Context, context = $context")
    }
}
