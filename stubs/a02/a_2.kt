// Stand-in for RxJava's BehaviorSubject under its obfuscated name: holds the latest value.
package a02

import jz1.f_2

class a_2<T> private constructor(@Volatile private var value: T?) : f_2<T>() {
    /** Pushes [next] as the latest value. */
    fun f(next: T) {
        value = next
    }

    /** The latest value. */
    fun B(): T? = value

    /** This subject seen as an observable only. */
    fun j(): f_2<T> = this

    companion object {
        /** A subject holding [initial]. */
        @JvmStatic
        fun <T> A(initial: T): a_2<T> = a_2(initial)
    }
}
