// Stand-in for the privacy SDK's sensitive-API proxy (met as clipboard.ClipboardInvoker): no privacy policy engine here, so each call goes on to the platform API.
package clipboard

import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import codepoint.CodePointInfo

object ClipboardInvoker {

    /** Asks for the permissions; the call site's cert is what the policy engine would check. */
    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int, callSite: CodePointInfo?) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    /** Whether the permission is granted (PackageManager.PERMISSION_GRANTED, 0), as the platform answers. */
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String, callSite: CodePointInfo?): Int =
        ContextCompat.checkSelfPermission(context, permission)
}
