/*
 * Pairs a View with a check of whether a Context supports it.
 */
package app.ui3

import android.content.Context
import android.view.View

interface ViewProvider {
    val view: View
    fun isSupported(context: Context): Boolean
}
