/*
 * Holds a switch, restricted to the library group, that starts off and can only be turned on
 * through enable.
 */
package flags

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object FeatureFlags {

    private val TAG = FeatureFlags::class.java.canonicalName


    /**
     * Turned on by [enable].
     */
    private var sparkFeatureEnable: Boolean = false

    @JvmStatic
    fun enable() {
        sparkFeatureEnable = true
    }

}
