/*
 * Supplies a fixed log line naming the lifecycle callback version.
 */
package com.bytedance.android.btm.impl

import kotlin.jvm.functions.Function0

object LifecycleVersionMessage : Function0<Any> {
    override fun invoke(): Any {
        return "version: v2, BtmManualLifecycleCallbackV2"
    }
}
