/*
 * For each activity, this keeps a PermissionState as a serializable intent extra and decides from
 * activity pauses whether the system permission dialog was shown. Requests and results come in
 * through the companion's static methods. The activity lifecycle callbacks carry the state across
 * save and restore and remove it on destroy. If an activity pauses while a request is open, has a
 * denied permission and the process is in the foreground, a message is queued for 500 ms later. A
 * resume before then cancels it; otherwise the handler marks the settings shown and notifies the
 * listeners. The process lifecycle observer keeps the foreground flag current.
 */
package com.bytedance.helios.apimonitor.permission

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.ixnevik.common.business.lifecycle.ActivityLifecycleTracker
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl

import app.compat.CompatHelper
import app.logging.joinQuotedList

import permissionpopup.GrantAction
import permissionpopup.PermissionPopUpCallback
import permissionpopup.PermissionState

@ServiceImpl
class PermissionPopUpService : IPermissionPopUpService, Application.ActivityLifecycleCallbacks, LifecycleEventObserver {

    init {
        // If registration throws, the error is swallowed and this instance never gets lifecycle
        // callbacks.
        runCatching {
            ActivityLifecycleTracker.addCallback(this)
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        }
    }

    companion object {

        /**
         * The listeners live in the companion, so every instance and static caller shares one set.
         */
        private val listeners = mutableSetOf<PermissionPopUpCallback>()

        /**
         * This flag is written by onStateChanged and read by onActivityPaused to skip pauses that
         * happen while the app is in the background.
         */
        private var inBackground = false

        // Delayed message from onActivityPaused: the pending permission dialog counts as shown.
        val handler: Handler = BPEATransmitHandler(Looper.getMainLooper(), { msg ->
            runCatching {
                // The message obj is unwrapped before the cast. A failed cast or state call is
                // swallowed, and the message is still reported as handled.
                val activity = HandlerHook.getMessageObj(msg.obj) as Activity
                getPermissionState(activity).markSettingsShown()
                onPermissionPopUpShow(activity)
            }
            true
        })

        internal fun getPermissionState(activity: Activity): PermissionState {
            // On the first lookup a new state is created and stored on the intent, so later calls
            // for the same activity find it.
            return activity.intent.getSerializableExtra("_pns_permission_state") as PermissionState? ?: run {
                PermissionState().also { state -> activity.intent.putExtra("_pns_permission_state", state) }
            }
        }

        fun onPermissionPopUpShow(activity: Activity) {
            CompatHelper.logPlain("PermissionPopUpService", "onPermissionPopUpShow: ")
            // Listeners receive every key in permissionStates as the set of requested permissions.
            getPermissionState(activity).also { permissionState ->
                listeners.forEach { listener -> listener.showPermissionRequest(activity, permissionState.permissionStates.keys.toTypedArray()) }
            }
        }

        internal fun onPermissionPopUpDismiss(activity: Activity, permissions: Array<String>, grantResults: IntArray, userAction: GrantAction) {
            CompatHelper.logPlain("PermissionPopUpService", "onPermissionPopUpDismiss: ${userAction.name}")
            // The dialog outcome is handed to every registered listener unchanged.
            listeners.forEach { listener -> listener.applyGrantAction(activity, permissions, grantResults, userAction) }
        }

        fun onRequestPermission(activity: Activity, permissions: Array<String>, requestCode: Int) {
            runCatching {
                getPermissionState(activity).let { permissionState ->
                    permissionState.startRequest(activity, permissions, requestCode)
                    CompatHelper.logPlain("PermissionPopUpService", "onRequestPermission: ${permissions.toList().joinQuotedList()} ${permissionState.permissionStates.values.map { it.first.toString() }}")
                }
            }
        }

        fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            runCatching {
                CompatHelper.logPlain("PermissionPopUpService", "onRequestPermissionsResult: ${permissions.toList().joinQuotedList()} ${grantResults.toList()}")
                val permissionState = getPermissionState(activity)
                // Results that arrive when no request is in progress are dropped.
                if (permissionState.isRequesting()) {
                    permissionState.onRequestResult(activity, requestCode, permissions, grantResults)
                }
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        runCatching {
            // This restores the state saved in onActivitySaveInstanceState into the recreated
            // activity's intent, so an open request survives recreation.
            savedInstanceState?.getSerializable("_pns_permission_state")?.let { state ->
                activity.intent.putExtra("_pns_permission_state", state)
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // A resume before the delayed message fires means the pause was not the dialog.
        handler.removeMessages(4387)
    }

    override fun onActivityPaused(activity: Activity) {
        runCatching {
            // An activity that never requested anything has no extra and is skipped.
            val permissionState = activity.intent.getSerializableExtra("_pns_permission_state") as PermissionState? ?: return

            if (!permissionState.isRequesting()) return

            val decorView: View = activity.window.decorView
            // A pause with a hidden decor view is not treated as a dialog appearing.
            if (decorView.visibility != View.VISIBLE) return

            // For example, with one permission already PERMISSION_GRANTED and one
            // PERMISSION_DENIED, the map holds one entry and the message is scheduled. If every
            // permission is granted, the map is empty and nothing is scheduled.
            val unknownPermissions = permissionState.permissionStates.filterValues { it.first == PackageManager.PERMISSION_DENIED }
            if (unknownPermissions.isEmpty()) return

            if (inBackground) return

            // The message id 4387 matches the one removed in onActivityResumed. The activity rides
            // in msg.obj.
            handler.sendMessageDelayed(Message.obtain(handler, 4387, activity), 500)
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        runCatching {
            (activity.intent.getSerializableExtra("_pns_permission_state") as PermissionState?)?.also { state ->
                outState.putSerializable("_pns_permission_state", state)
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Removing the extra here keeps a destroyed activity's state from being read again.
        runCatching { activity.intent.removeExtra("_pns_permission_state") }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_START and ON_STOP change the flag. Other events leave it as it is.
        if (event == Lifecycle.Event.ON_START) {
            inBackground = false
        }
        if (event == Lifecycle.Event.ON_STOP) {
            inBackground = true
        }
    }
}
