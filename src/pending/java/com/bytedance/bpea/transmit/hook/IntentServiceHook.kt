package com.bytedance.bpea.transmit.hook

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.bytedance.bpea.transmit.BPEATraceContext
import tracing.TraceContextUtils
import tracing.TransmitFeatureFlags

class IntentServiceHook {
    companion object {
        fun replayFromIntent(intent: Intent?): Boolean {
            if (TransmitFeatureFlags.isIntentServiceHookEnabled()) {
                return replayFromIntentInner(intent)
            }
            return false
        }

        fun replayFromIntentInner(intent: Intent?): Boolean {
            // A missing intent, a missing extra or an extra of another type all give false.
            return (intent?.getSerializableExtra("BPEAContext") as? BPEATraceContext)?.let {
                TraceContextUtils.replay(it)
            } ?: false
        }

        fun startService(context: Context, intent: Intent): ComponentName? {
            return if (TransmitFeatureFlags.isIntentServiceHookEnabled()) {
                // The context is written into the intent before the start call, so the service can
                // replay it in replayFromIntent.
                transmitByIntent(intent)
                context.startService(intent)
            } else {
                context.startService(intent)
            }
        }

        fun transmitByIntent(intent: Intent) {
            // With no current context the intent is left unchanged.
            TraceContextUtils.currentContext()?.let { intent.putExtra("BPEAContext", it) }
        }
    }
}
