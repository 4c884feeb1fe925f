/*
 * Stores one verify id per type string in a thread-safe map; a null id is ignored, keeping any
 * earlier value.
 */
package account.login2

import java.util.concurrent.ConcurrentHashMap

object VerifyIdCache {
    private val verifyIdByType: ConcurrentHashMap<String, String> = ConcurrentHashMap()

    fun getVerifyId(type: String): String? {
        return verifyIdByType[type]
    }

    fun putVerifyId(verifyId: String?, type: String) {
        verifyId?.let {
            verifyIdByType[type] = verifyId
        }
    }
}
