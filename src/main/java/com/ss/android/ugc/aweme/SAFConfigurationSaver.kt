/*
 * Stores the activity's current Configuration in the outgoing state bundle under
 * tt_saf_configuration, but only while SAFConfigChangeConfig is enabled. Otherwise the bundle is
 * left untouched.
 */
package com.ss.android.ugc.aweme

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

object SAFConfigurationSaver {

    fun saveConfiguration(activity: FragmentActivity, outState: Bundle) {
        if (!SAFConfigChangeConfig.isEnabled) {
            return
        }

        outState.putParcelable("tt_saf_configuration", activity.resources.configuration)
    }
}
