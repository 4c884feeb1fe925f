/*
 * Finishes an activity. The finish call is wrapped in a FINISH-typed lifecycle check only for a
 * FragmentActivity that is a SafRootSceneHost. When OnlyEnabledSafActivity is enabled, the host
 * must also report isSafEnabled.
 */
package com.ss.android.ugc.aweme

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.flags2.OnlyEnabledSafActivity

fun Activity.finishSafely() {
    if (this !is FragmentActivity) {
        finish()
        return
    }

    val safActivity = if (OnlyEnabledSafActivity.isDisabled()) {
        this as? SafRootSceneHost
    } else {
        (this as? SafRootSceneHost)?.takeIf { it.isSafEnabled() }
    }

    if (safActivity != null) {
        runWithLifecycleCheck(SAFSceneCommand.FINISH) {
            finish()
        }
    } else {
        finish()
    }
}
