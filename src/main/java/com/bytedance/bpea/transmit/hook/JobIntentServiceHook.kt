/*
 * Applies the same intent handshake to JobIntentService work, but the check is on the battery flag
 * instead of frameTracking. The intent is tagged before it is enqueued, so the context travels
 * with the queued work. replayFromIntent calls the inner method directly and so skips any flag
 * check.
 */
package com.bytedance.bpea.transmit.hook

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import app.context.FeatureConfig

class JobIntentServiceHook {
    companion object {
        @JvmStatic
        fun replayFromIntent(intent: Intent): Boolean {
            return IntentServiceHook.replayFromIntentInner(intent)
        }

        @JvmStatic
        fun enqueueWork(
                context: Context,
                clazz: Class<*>,
                jobId: Int,
                work: Intent
        ) {
            // Tagging has to come before enqueueWork, because the work intent is handed off at
            // that call.
            if (FeatureConfig.enabled && FeatureConfig.battery) {
                IntentServiceHook.transmitByIntent(work)
                JobIntentService.enqueueWork(context, clazz, jobId, work)
            } else {
                JobIntentService.enqueueWork(context, clazz, jobId, work)
            }
        }

        @JvmStatic
        fun enqueueWork(
                context: Context,
                component: ComponentName,
                jobId: Int,
                work: Intent
        ) {
            // Uses the same check and order as the Class-based overload, keyed by component
            // instead.
            if (FeatureConfig.enabled && FeatureConfig.battery) {
                IntentServiceHook.transmitByIntent(work)
                JobIntentService.enqueueWork(context, component, jobId, work)
            } else {
                JobIntentService.enqueueWork(context, component, jobId, work)
            }
        }
    }
}
