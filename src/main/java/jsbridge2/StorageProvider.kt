package jsbridge2

/**
 *  ClassName ：StorageProvider
 */
interface StorageProvider {

        /** 读缓存 */
        fun loadEntry(key: String): CachedResponse

        /** 写缓存 */
        fun saveEntry(key: String, value: String)
    }
