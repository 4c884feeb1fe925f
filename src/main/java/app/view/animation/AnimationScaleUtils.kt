package app.view.animation

import android.provider.Settings
import android.view.View
import kotlin.math.max

/**
 * Get device animation duration scale from global settings
 *
 * @param view This view is used to get context for content resolver
 * @param durationScaleType The [Settings.Global] key of the duration scale to read
 * @return current animation duration scale value, 1 when unset and never below 0
 */
fun getDurationScale(view: View, durationScaleType: String): Float {
    // If the key is unset, 1 is returned. A negative stored value is clamped to 0, so callers
    // never get a negative scale.
    return max(0.0F, Settings.Global.getFloat(
        view.context.contentResolver,
        durationScaleType, 1f
    ))
}
