/*
 * Declares registering, removing and dispatching activity-result callbacks by request code.
 */
package bridge6

import android.content.Intent

interface ImageOptions {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun remove(requestCode: Int)
    fun register(requestCode: Int, activityResult: ComplaintSource)
}
