package com.bytedance.ies.powerlist

import android.content.Context
import android.content.pm.ApplicationInfo
import app.env.PowerListEnv

/**
 * Sets the list library up for this app: its environment follows the app's debuggable flag.
 */
object PowerListInitializer {
    fun initialize(context: Context) {
        PowerListEnv.setDebug(context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
    }
}
