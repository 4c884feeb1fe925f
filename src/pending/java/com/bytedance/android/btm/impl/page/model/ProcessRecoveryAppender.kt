/*
 * Changes the given JSON in place, setting is_process_recovery from the process monitor's
 * isBackProcess result and replacing any value already under that key.
 */
package com.bytedance.android.btm.impl.page.model

import org.json.JSONObject
import lifecycle.ProcessMonitor

@Suppress("INACCESSIBLE_TYPE")
internal object ProcessRecoveryAppender: (JSONObject) -> Unit {

    override fun invoke(json: JSONObject) {
        json.put("is_process_recovery", ProcessMonitor.instance.isBackProcess())
    }

}
