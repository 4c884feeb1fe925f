/*
 * Declares a client that reports availability and an integer location status for a given Context.
 */
package com.bytedance.i18n.location.api

import android.content.Context

interface LocationClient {
    fun isAvailable(): Boolean
    fun getLocationStatus(context: Context): Int
}
