/*
 * Checks a hash and throws NullPointerException unless enabled and not aborted.
 */
package hookmap

class HashGuard {
    private var enabled = false
    private var aborted = false
    
    fun checkHash(hash: Long): Boolean {
        if (!enabled || aborted) {
            throw NullPointerException()
        }
        return true
    }
}
