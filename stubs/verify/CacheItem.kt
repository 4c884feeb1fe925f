// Stand-in for the verification SDK's verify item: the state that concurrent requests share while one verification runs.
package verify

import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

class CacheItem(val url: String?) {
    @JvmField
    var maxVerifyCount: Int = 1

    val lock = ReentrantLock()
    val waitLock = ReentrantLock()
    val waitCondition: Condition = waitLock.newCondition()
    val extras: MutableMap<String, Any?> = HashMap()

    var ticket: String? = null
    var count: Int = 0
    var token: String? = null
    var isVerifyPassed: Boolean = false
}
