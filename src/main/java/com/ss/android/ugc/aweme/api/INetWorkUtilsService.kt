/*
 * Reports whether a network is reachable and names its access type, given a context.
 */
package com.ss.android.ugc.aweme.api

import android.content.Context

import androidx.annotation.Keep

@Keep
interface INetWorkUtilsService {

    fun isNetworkAvailable(context: Context): Boolean

    fun getNetworkAccessType(context: Context): String
}
