// Stand-in for the permission SDK's requester: asks the system for runtime permissions from a FragmentActivity (through its activity result registry) and answers each permission's result, in the order asked.
package permissionrequest

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.bytedance.bpea.basics.Cert
import permissionstate.PermissionResult
import java.util.concurrent.atomic.AtomicInteger

class PermissionRequester private constructor(private val activity: FragmentActivity) {
    private var permissions: Array<out String> = emptyArray()

    fun permissions(vararg permissions: String): PermissionRequester = apply { this.permissions = permissions }

    fun request(callback: PermissionCallback) {
        val asked = permissions.toList()
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "PermissionRequester#${keys.incrementAndGet()}",
            ActivityResultContracts.RequestMultiplePermissions()
        ) { granted ->
            launcher?.unregister()
            callback.onResult(*asked.map {
                PermissionResult(it, if (granted[it] == true) PermissionResult.Status.GRANTED else PermissionResult.Status.DENIED)
            }.toTypedArray())
        }
        launcher.launch(asked.toTypedArray())
    }

    companion object {
        private val keys = AtomicInteger()

        @JvmStatic
        fun forActivity(activity: FragmentActivity): PermissionRequester = PermissionRequester(activity)

        /** The request made under a privacy cert; the cert is not checked here. */
        @JvmStatic
        fun forActivityWithCert(activity: FragmentActivity, cert: Cert): PermissionRequester = PermissionRequester(activity)
    }
}
