package app.btm.util

import android.content.Context
import android.content.SharedPreferences
import app.galretec.PrefsHelper

/**
 * BTM 内部使用的 SharedPreferences 包装，持有 `preferences` 与 `editor`。
 *
 * [putValue] 同步 `commit`；[clearAll] / [putValueAsync] / [removeKey] 走 `apply`。
 */
class PrefsStore(context: Context, fileName: String) {

    private val preferences: SharedPreferences = PrefsHelper.getPrefs(context, fileName, Context.MODE_PRIVATE)
    /**
     * One editor is shared by all writes, so pending edits are flushed by whichever commit or
     * apply runs next.
     */
    private val editor: SharedPreferences.Editor = preferences.edit()

    /**
     * 清空所有键值（`apply` 异步落盘）。
     */
    fun clearAll() {
        editor.run {
            clear()
            // apply updates memory at once and writes to disk later.
            apply()
        }
    }

    /**
     * 写入键值并同步 `commit`。
     *
     * @param key 键名
     * @param value 值
     */
    fun putValue(key: String?, value: String?) {
        editor.run {
            putString(key, value)
            // commit blocks until the write finishes. Its success result is ignored.
            commit()
        }
    }

    /**
     * 取出所有键值对。
     */
    fun getAll(): Map<String, *> = preferences.all

    /**
     * 读取键值。
     *
     * @param key 键名
     * @param defValue 默认值
     * @return 读到的值，不存在时为 [defValue]
     */
    fun getValue(key: String?, defValue: String?): String? = preferences.getString(key, defValue)

    /**
     * 写入键值（`apply` 异步落盘）。
     *
     * @param key 键名
     * @param value 值
     */
    fun putValueAsync(key: String?, value: String?) = editor.run {
        putString(key, value)
        apply()
    }

    /**
     * 删除某个键（`apply` 异步落盘）。
     *
     * @param key 键名
     */
    fun removeKey(key: String?) = editor.run {
        remove(key)
        apply()
    }

    /** Puts [value] under [key] in the shared editor; the caller applies it. */
    fun putString(key: String?, value: String?): SharedPreferences.Editor = editor.putString(key, value)

    /** The value under [key], null when there is none. */
    fun getString(key: String?): String? = preferences.getString(key, null)

    /** Removes [key] in the shared editor; the caller applies it. */
    fun remove(key: String?): SharedPreferences.Editor = editor.remove(key)
}
