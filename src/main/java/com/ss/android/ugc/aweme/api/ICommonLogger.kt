/*
 * Logging contract with debug, info, verbose and error levels; error accepts messages, throwables
 * or both.
 */
package com.ss.android.ugc.aweme.api

import androidx.annotation.Keep

@Keep
interface ICommonLogger {

    fun d(tag: String, msg: String)

    fun e(tag: String, msg: String)
    fun e(tag: String, msg: String, t: Throwable?)
    fun e(t: Throwable)
    fun e(tag: String, t: Throwable)

    fun i(tag: String, msg: String)

    fun v(tag: String, msg: String)
}
