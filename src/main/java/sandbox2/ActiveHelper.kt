/*
 * Runs sandbox activation only when SandboxLaunchExperiment.isReported() is true, and forwards it
 * to InitManager.activateOrInactive. Calls made on the main looper are handed to the IO executor,
 * and the caller returns before activation finishes. Calls from any other thread run inline. When
 * the check is false, only the start line is logged.
 */
package sandbox2

import android.os.Looper
import app.compat.CompatHelper
import app.session.SessionEvent
import com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.SandboxLaunchExperiment
import executor.SonicExecutors

object ActiveHelper {

    private const val TAG = "Orbu.ActiveHelper"
    private const val INIT_TAG = "[TTP init]"

    private fun dispatchActive(userAction: SessionEvent, refer: String) {
        InitManager.activateOrInactive(userAction, refer)
    }

    fun activate(userAction: SessionEvent, refer: String) {
        val active = SandboxLaunchExperiment.isReported()
        CompatHelper.logError(TAG, "$INIT_TAG start.")
        if (active) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                CompatHelper.logError(
                    TAG,
                    "$INIT_TAG active=${active}, userAction=${userAction}, refer=${refer}, run async"
                )
                SonicExecutors.getIoExecutor().execute {
                    dispatchActive(userAction, refer)
                }
            } else {
                CompatHelper.logError(
                    TAG,
                    "$INIT_TAG active=${active}, userAction=${userAction}, refer=${refer}, run currnet"
                )
                InitManager.activateOrInactive(userAction, refer)
            }
        }
    }
}
