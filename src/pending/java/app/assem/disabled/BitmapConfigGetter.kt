/*
 * Returns the Bitmap.Config from the shared service's a(), or null when no service was found.
 */
package app.assem.disabled

import android.graphics.Bitmap

internal object BitmapConfigGetter : () -> Bitmap.Config? {
    override fun invoke(): Bitmap.Config? {
        return service?.a()
    }
}
