/*
 * Returns the private "spark" shared preferences for the given context, fetched through
 * PreferencesHelper on each call.
 */
package com.bytedance.lynx.hybrid.lite

import android.content.Context
import android.content.SharedPreferences
import prefs.PreferencesHelper

internal class SparkPreferencesProvider(private val context: Context) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences = PreferencesHelper.getSharedPreferences(context, "spark", Context.MODE_PRIVATE)
}
