/*
 * Wraps a permission-request result as a callable that passes the request code, permissions and
 * grant results to onPopupRequestPermissionsResult for any lifecycle and popup it is given.
 */
package app.dispatch

import com.bytedance.hybrid.spark.page.SparkPopup

internal class ArgsActionInvoker(
    private val requestCode: Int,
    private val permissions: Array<String>,
    private val grantResults: IntArray
) : (PopupLifecycle, SparkPopup) -> Unit {
    override fun invoke(
        action: PopupLifecycle,
        instance: SparkPopup
    ) {
        // Arguments are forwarded unchanged, with the popup placed first.
        action.onPopupRequestPermissionsResult(
            instance,
            requestCode,
            permissions,
            grantResults
        )
    }
}
