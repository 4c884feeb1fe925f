package app.storage2

// The biz-scoped operations are used only when a biz is given and the storage supports them.
interface KeyValueStorage {

    val keys: Set<String>

    /**
     * Unscoped fallback, used when biz is null or empty or the storage is not an
     * ExtendedKeyValueStorage.
     */
    fun otherGet(key: String?): Any?

    fun getBizValue2(biz: String?, key: String?): Any? =
        if (!biz.isNullOrEmpty() && this is ExtendedKeyValueStorage) getWithBiz(biz, key) else otherGet(key)

    fun otherContainsKey(key: String?): Boolean

    /**
     * Same dispatch rule as getBizValue2; an empty biz counts as no biz.
     */
    fun containsKey2(biz: String?, key: String?): Boolean =
        if (!biz.isNullOrEmpty() && this is ExtendedKeyValueStorage) hasWithBiz2(biz, key) else otherContainsKey(key)

    fun otherPut(key: String?, value: Any?): Boolean

    fun put2(biz: String?, key: String?, value: Any?): Boolean =
        if (!biz.isNullOrEmpty() && this is ExtendedKeyValueStorage) putWithBiz(biz, key, value) else otherPut(key, value)
}
