/*
 * Answers two boolean debug switches for callers that query them.
 */
package com.ss.android.ugc.aweme.api

import androidx.annotation.Keep

@Keep
interface IDebugConfig {

    fun isHippo(): Boolean

    fun isOpen(): Boolean
}
