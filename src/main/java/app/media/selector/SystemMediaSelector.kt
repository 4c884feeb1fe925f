/*
 * Opens the system document picker for the given MIME types and suspends until the picked Uri, or
 * null, comes back through the activity result callback.
 */
package app.media.selector

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.infra.utillib.acitivty.startForResultSafely
import executor.ExecutorDispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

object SystemMediaSelector {
    /**
     * Runs on the main dispatcher because an activity can only be started from the main thread.
     */
    suspend fun openSystemMediaSelect(activity: FragmentActivity, pickMimeTypes: List<String>): Uri? = withContext(ExecutorDispatchers.mainDispatcher) {
        suspendCancellableCoroutine { continuation ->
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            // The wildcard type lets EXTRA_MIME_TYPES do the filtering across several types.
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, pickMimeTypes.toTypedArray())


            activity.startForResultSafely(intent, REQUEST_CODE_SELECT_DOCUMENT_FROM_SYSTEM, null) { requestCode: Int, resultCode: Int, data: Intent? ->
                if (requestCode == REQUEST_CODE_SELECT_DOCUMENT_FROM_SYSTEM) {
                    if (resultCode == Activity.RESULT_OK) {
                        // Even on RESULT_OK the Uri is null when the result Intent carries no
                        // data.
                        val uri = data?.data
                        continuation.resume(uri)
                    } else {
                        continuation.resume(null)
                    }
                }
            }
        }
    }

    private const val REQUEST_CODE_SELECT_DOCUMENT_FROM_SYSTEM = 114514
}
