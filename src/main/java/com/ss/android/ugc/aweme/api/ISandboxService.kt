/*
 * Sandbox hooks for intents; by default the intent is left untouched and interception is never
 * requested.
 */
package com.ss.android.ugc.aweme.api

import android.content.Intent

import androidx.annotation.Keep

@Keep
interface ISandboxService {

    @Keep
    fun appendDataFlowId(intent: Intent, dataflowId: Int) {}

    @Keep
    fun needInterceptBySandbox(intent: Intent, dataflowId: Int): Boolean {
        return false
    }
}
