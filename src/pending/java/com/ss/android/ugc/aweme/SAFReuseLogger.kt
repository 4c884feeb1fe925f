/*
 * Writes reuse messages under SAF_REUSE only when debug mode was on at object initialization.
 */
package com.ss.android.ugc.aweme

import androidx.fragment.app.SAFEnv
import app.compat.CompatHelper

/**
 * SAF 复用相关日志
 */
object SAFReuseLogger {

    private var debugEnabled = SAFEnv.isDebug()

    fun logReuse(message: String) {
        if (!debugEnabled) {
            return
        }
        CompatHelper.logPlain("SAF_REUSE", message)
    }

}
