/*
 * Supplies the app id, application context and debug flag to callers.
 */
package com.ss.android.ugc.aweme.api

import android.content.Context

import androidx.annotation.Keep

@Keep
interface IAppContextManagerService {

    fun getAppId(): Int

    fun getApplicationContext(): Context

    fun isDebug(): Boolean
}
