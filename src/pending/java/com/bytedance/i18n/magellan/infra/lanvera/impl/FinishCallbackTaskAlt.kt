/*
 * Calls the held finish callback when run; with a null callback, run does nothing.
 */
package com.bytedance.i18n.magellan.infra.lanvera.impl

import task.BaseTask

import callback.FinishCallback

class FinishCallbackTaskAlt(private val finishCallback: FinishCallback?) : BaseTask() {

    override fun run() {
        finishCallback?.onFinish()
    }
}
