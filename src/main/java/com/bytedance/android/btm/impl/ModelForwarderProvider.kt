/*
 * Creates a new ModelForwarder on every invoke and caches no instance here.
 */
package com.bytedance.android.btm.impl

import btm.events.ModelForwarder
import kotlin.jvm.functions.Function0

object ModelForwarderProvider : Function0<ModelForwarder> {
    override fun invoke(): ModelForwarder {
        return ModelForwarder()
    }
}
