/*
 * Weak reference that compares by referent identity and hashes as the referent; cleared keys equal
 * each other and hash to 0.
 */
package app.btm.util

import java.lang.ref.WeakReference

class WeakKey <T>(any: T) : WeakReference<T>(any) {

    override fun equals(other: Any?): Boolean {
        return if (other is WeakKey<*>) {
            get() === other.get()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        val obj = get()
        return obj?.hashCode() ?: 0
    }
}
