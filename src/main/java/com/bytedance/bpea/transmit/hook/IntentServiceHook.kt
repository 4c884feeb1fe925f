/*
 * Carries a SlotContext across service starts. startService stores the current context in the
 * intent under the "BPEAContext" extra, and the receiving side binds it back through
 * ContextManager. replayFromIntent and startService act only when enabled and frameTracking are
 * both set.
 */
package com.bytedance.bpea.transmit.hook

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.context.ContextManager
import app.context.FeatureConfig
import app.context.SlotContext

class IntentServiceHook {
    companion object {
        fun replayFromIntent(intent: Intent?): Boolean {
            if (FeatureConfig.enabled && FeatureConfig.frameTracking) {
                return replayFromIntentInner(intent)
            }
            return false
        }

        fun replayFromIntentInner(intent: Intent?): Boolean {
            // Yields false for a null intent, a missing extra or a value that is not a
            // SlotContext; otherwise it returns whatever bind returns.
            return (intent?.getSerializableExtra("BPEAContext") as? SlotContext)?.let {
                ContextManager.bind(it)
            } ?: false
        }

        fun startService(context: Context, intent: Intent): ComponentName? {
            return if (FeatureConfig.enabled && FeatureConfig.frameTracking) {
                transmitByIntent(intent)
                context.startService(intent)
            } else {
                context.startService(intent)
            }
        }

        fun transmitByIntent(intent: Intent) {
            ContextManager.current()?.let { intent.putExtra("BPEAContext", it) }
        }
    }
}
