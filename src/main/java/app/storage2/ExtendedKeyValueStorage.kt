/*
 * Adds get, contains and put operations that each take a biz as well as a key.
 */
package app.storage2

interface ExtendedKeyValueStorage : KeyValueStorage {

    fun putWithBiz(biz: String, key: String?, value: Any?): Boolean

    fun hasWithBiz2(biz: String, key: String?): Boolean

    fun getWithBiz(biz: String, key: String?): Any?
}
