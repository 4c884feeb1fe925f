/*
 * Bundles an activity-result launch: the lifecycle owner, intent, request code, an optional
 * options bundle and an optional result callback.
 */
package activityresult

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import callback.ActivityResultCallback

internal class ActivityResultRequest(
    val lifecycleOwner: LifecycleOwner,
    val intent: Intent,
    val requestCode: Int,
    val options: Bundle?,
    val resultCallback: ActivityResultCallback<Int, Int, Intent?, Unit>?,
)
