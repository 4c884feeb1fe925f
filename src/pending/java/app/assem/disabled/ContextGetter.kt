/*
 * Returns the Android Context held by the shared service, or null when no service was found.
 */
package app.assem.disabled

import android.content.Context

internal object ContextGetter : () -> Context? {
    override fun invoke(): Context? {
        return service?.context
    }
}
