/*
 * A store of long and string values by key, with defaulted reads, writes, removal, clearing and a
 * full dump.
 */
package hook

/**
 * 键值存储接口：[RepoFactory] 打开的一个存储。
 */
interface KeyValueStore {
    fun clear()

    fun getAll(): Map<String, *>?

    fun getLong(key: String, defValue: Long): Long

    fun getString(key: String, defValue: String?): String?

    fun putLong(key: String, value: Long)

    fun putString(key: String, value: String)

    fun remove(key: String)
}
