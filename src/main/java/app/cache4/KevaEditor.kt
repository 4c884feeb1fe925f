/*
 * Adapts a Keva repository to the SharedPreferences.Editor interface: each put, remove and clear
 * call goes straight to the wrapped Keva and returns the editor itself so calls can be chained.
 * Changes are written when each call is made, so there is no pending batch, and commit and apply
 * do no further work.
 */
package app.cache4

import android.content.SharedPreferences
import com.bytedance.keva.Keva

internal class KevaEditor(private val keva: Keva) : SharedPreferences.Editor {

    override fun putString(key: String?, value: String?): SharedPreferences.Editor {
        keva.storeString(key, value)
        return this
    }

    override fun putStringSet(key: String?, values: Set<String?>?): SharedPreferences.Editor {
        // The cast only changes the static element type; null elements are passed on as they are.
        keva.storeStringSet(key, values as Set<String>?)
        return this
    }

    override fun putInt(key: String?, value: Int): SharedPreferences.Editor {
        keva.storeInt(key, value)
        return this
    }

    override fun putLong(key: String?, value: Long): SharedPreferences.Editor {
        keva.storeLong(key, value)
        return this
    }

    override fun putFloat(key: String?, value: Float): SharedPreferences.Editor {
        keva.storeFloat(key, value)
        return this
    }

    override fun putBoolean(key: String?, value: Boolean): SharedPreferences.Editor {
        keva.storeBoolean(key, value)
        return this
    }

    override fun remove(key: String?): SharedPreferences.Editor {
        keva.erase(key)
        return this
    }

    override fun clear(): SharedPreferences.Editor {
        keva.clear()
        return this
    }

    /**
     * Always reports success, since each change was already handed to Keva by the earlier call.
     */
    override fun commit(): Boolean {
        return true
    }

    override fun apply() {
        // 空实现
    }
}
