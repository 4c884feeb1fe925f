/*
 * Persists an offline strategy string and a mock on/off flag in one shared-preferences file that
 * init opens. Until init has run, writes and clearStorage do nothing, takeLocalStrategy returns
 * null and isEnableMock returns false.
 */
package com.bytedance.pns.engine.internal

import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.Keep

import app.galretec.PrefsHelper

@Keep
object OfflineHelper {

    private var sp: SharedPreferences? = null

    @JvmStatic
    fun clearStorage() {
        sp?.edit()?.remove("offline_strategy")?.apply()
    }

    private fun hasInit() = sp != null

    @JvmStatic
    fun isEnableMock(): Boolean {
        // The hasInit check is redundant with the safe call but makes the uninitialised result
        // explicitly false.
        return hasInit() && (sp?.getBoolean("mock_enable", false) == true)
    }

    @JvmStatic
    fun storeStrategy(value: String) {
        sp?.edit()?.putString("offline_strategy", value)?.apply()
    }

    @JvmStatic
    fun switchMock(enable: Boolean) {
        sp?.edit()?.putBoolean("mock_enable", enable)?.apply()
    }

    @JvmStatic
    fun takeLocalStrategy(): String? {
        // After init, returns "{}" when no strategy has been stored or after clearStorage removed
        // it.
        return sp?.getString("offline_strategy", "{}")
    }

    /**
     * Calling init again replaces the preferences handle, so later reads and writes go to whatever
     * file this returns.
     */
    fun init(context: Context) {
        sp = PrefsHelper.getPrefs(context, "ixnevik_rule_engine_offline", 0)
    }
}
