/*
 * Tracks one permission request. startRequest snapshots each permission's check result and
 * rationale flag, and onRequestResult takes a second snapshot and compares the two. If nothing
 * changed and no settings screen was shown, or the result came within 200 ms, only handler message
 * 4387 is removed; otherwise PermissionPopUpService hears of the dismissal. Everything is cleared
 * after each result, so calls go startRequest, optionally markSettingsShown, then onRequestResult.
 */
package permissionpopup

import android.app.Activity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bytedance.helios.apimonitor.permission.PermissionPopUpService
import app.compat.CompatHelper
import java.io.Serializable

// 记录权限申请前后的授权状态，在申请结果回调时判断授权状态是否发生变化
internal class PermissionState : Serializable {
    /**
     * 0 means idle and 1 means a request is in flight.
     */
    private var state = 0
    val permissionStates = mutableMapOf<String, Pair<Int, Boolean>>()    //权限结果和是否展示授权说明
    private var settingsShown = false
    private var requestCode: Int? = null
    /**
     * Wall-clock time of startRequest, checked against the 200 ms window.
     */
    private var requestTime: Long = 0L

    private fun reset() {
        state = 0
        permissionStates.clear()
        settingsShown = false
        requestCode = null
    }

    fun isRequesting(): Boolean {
        return state == 1
    }

    fun startRequest(activity: Activity, permissions: Array<out String>, requestCode: Int) {
        // A request with no names, or only empty ones, leaves the state untouched.
        if (permissions.filter { it.isNotEmpty() }.isEmpty()) {
            return
        }
        state = 1
        for (per in permissions) {
            permissionStates[per] = Pair(
                ContextCompat.checkSelfPermission(activity, per),
                ActivityCompat.shouldShowRequestPermissionRationale(activity, per)
            )
        }
        this.requestCode = requestCode
        this.requestTime = System.currentTimeMillis()
    }

    fun markSettingsShown() {
        settingsShown = true
    }

    fun onRequestResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        grants: IntArray
    ) {
        try {
            state = 0
            // 后续需要进行权限检查的逻辑请写在try里面
            if (requestCode != this.requestCode) {
                // A result for another request code is ignored, and the finally block still clears
                // the snapshot.
                CompatHelper.logError("InternalState", "request code is not same")
                return
            }
            val curPermissionStates = mutableMapOf<String, Pair<Int, Boolean>>()
            for (per in permissions) {
                curPermissionStates[per] = Pair(
                    ContextCompat.checkSelfPermission(activity, per),
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, per)
                )
            }
            var permissionResultChanged = false
            var shouldShowRequestPermissionRationaleChanged = false
            // Only permissions present in both snapshots are compared; e.g. one granted during the
            // dialog moves from denied to granted and sets permissionResultChanged.
            for ((requestPer, rationale) in permissionStates) {
                curPermissionStates[requestPer]?.let { curRationale ->
                    if (rationale.first != curRationale.first) {
                        permissionResultChanged = true
                    }
                    if (rationale.second != curRationale.second) {
                        shouldShowRequestPermissionRationaleChanged = true
                    }
                }
            }
            if (!permissionResultChanged
                && !shouldShowRequestPermissionRationaleChanged
                && !settingsShown
            ) {
                PermissionPopUpService.handler.removeMessages(4387)
                return
            }
            val waitTime = 200
            // A result arriving within 200 ms of the request, e.g. after 150 ms, is treated as too
            // quick and not reported.
            if (System.currentTimeMillis() - requestTime <= waitTime) {
                CompatHelper.logPlain("InternalState", "markRequestPermissionResults: too quickly")
                PermissionPopUpService.handler.removeMessages(4387)
                return
            }
            // A changed grant result maps to Approve; a change only in the rationale flag, or a
            // shown settings screen, maps to Deny.
            PermissionPopUpService.onPermissionPopUpDismiss(
                activity, permissions, grants, if (permissionResultChanged) {
                    GrantAction.Approve
                } else {
                    GrantAction.Deny
                }
            )
        } catch (e: Throwable) {
        } finally {
            // Runs on every path, including the early returns and swallowed errors, so the next
            // request starts from a clean snapshot.
            reset()
        }
    }

    companion object {
    }
}
