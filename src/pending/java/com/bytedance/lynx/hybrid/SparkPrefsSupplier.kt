/*
 * Each call returns the shared preferences named spark for the given context, through
 * SharedPrefsHelper.
 */
package com.bytedance.lynx.hybrid

import android.content.Context
import android.content.SharedPreferences
import prefs.SharedPrefsHelper

internal class SparkPrefsSupplier(
    private val it: Context
) : Function0<SharedPreferences> {
    override fun invoke(): SharedPreferences = SharedPrefsHelper.getSharedPreferences(it, "spark", 0)
}
