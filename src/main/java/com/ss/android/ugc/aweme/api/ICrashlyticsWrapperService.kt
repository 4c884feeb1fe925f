/*
 * Forwards log lines and caught exceptions to a crash reporter; every string and exception
 * argument is nullable.
 */
package com.ss.android.ugc.aweme.api

import androidx.annotation.Keep

@Keep
interface ICrashlyticsWrapperService {

    fun log(msg: String?)

    fun log(tag: String?, msg: String?)

    fun log(priority: Int, tag: String?, msg: String?)

    fun logException(throwable: Throwable?)

    fun catchException(e: Exception?)

    fun catchException(message: String?, e: Exception?)
}
