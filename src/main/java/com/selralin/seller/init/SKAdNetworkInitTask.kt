/*
 * Startup task that initialises Firebase with the app context, then asks Firebase Analytics for
 * the app instance ID and reports the outcome as analytics events. On success, run fetches the ID
 * at once. On failure, it sends an init_fail event and tries the fetch once more after two seconds
 * on the main dispatcher. The ID arrives through listeners on an asynchronous task, so the report
 * is sent later from a listener, not from run. Success and failure reports both use the
 * firebase_to_server event name with growth_deepevent set to 3.
 */
package com.selralin.seller.init

import analytics.events.EventBuilder
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.google.firebase.analytics.FirebaseAnalytics
import executor.ExecutorDispatchers
import firebase.FirebaseBootstrap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import app.compat.CompatHelper
import app.startup.BaseStartupTask
class SKAdNetworkInitTask : BaseStartupTask() {

    private companion object {
        private const val TAG = "SKAdNetworkInitTask"
    }

    private fun fetchAppInstanceId() {
        CompatHelper.logPlain(
            TAG, "start"
        )
        // This only catches errors thrown while registering the listeners, such as a failed
        // context lookup; errors from the ID task itself come through addOnFailureListener.
        runCatching {
            val context =
                ServiceRegistry.first(
                    AppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).context
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            // Get the Firebase App Instance ID
            firebaseAnalytics.appInstanceId.addOnSuccessListener {
                this.onInstanceIdReceived(it)
            }.addOnFailureListener {
                this.onInstanceIdFailed(it)
            }
        }.onFailure {
            // A throwable with no message is reported with an empty fail_reason.
            reportFailure(it.message ?: "")
        }
    }

    private fun reportFailure(failReason: String) {
        EventBuilder("firebase_to_server").param(
            "fail_reason", failReason
        ).param("growth_deepevent", "3").send()
    }

    private fun onInstanceIdReceived(appInstanceId: String?) {
        CompatHelper.logPlain(
            TAG, "callback"
        )
        // A null or empty ID does not count as success: it goes to rd_firebase_to_server with
        // event fail, and no firebase_to_server event is sent.
        if (appInstanceId.isNullOrEmpty()) {
            EventBuilder("rd_firebase_to_server").param("event", "fail").param(
                "message", "empty app instance id"
            ).send()
        } else {
            CompatHelper.logPlain(
                TAG, "success"
            )
            reportSuccess(appInstanceId)
        }
    }

    private fun reportSuccess(appInstanceId: String) {
        EventBuilder(
            "firebase_to_server"
        ).param("app_instance_id", appInstanceId).param("growth_deepevent", "3").send()
    }

    private fun onInstanceIdFailed(exception: Exception) {
        reportFailure(exception.message ?: "")
    }

    override fun run() {
        val result = runCatching {
            val context =
                ServiceRegistry.first(
                    AppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).context
            FirebaseBootstrap.initialize(context)
        }.onFailure {
            EventBuilder("rd_firebase_to_server").param("event", "init_fail").send()
            // The fetch is still tried after a failed init, in a new scope that this class does
            // not keep.
            CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
                delay(2000)
                fetchAppInstanceId()
            }
        }
        if (result.isSuccess) {
            fetchAppInstanceId()
        }
    }
}
