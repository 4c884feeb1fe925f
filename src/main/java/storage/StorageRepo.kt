package storage

/** A named key-value repository of the app's store, as IStore opens it by name and mode. */
interface StorageRepo {
    fun clear()

    fun getAll(): Map<String, *>?

    fun getLong(key: String, defValue: Long): Long

    fun getString(key: String, defValue: String?): String?

    fun putLong(key: String, value: Long)

    fun putString(key: String, value: String)

    fun remove(key: String)
}
