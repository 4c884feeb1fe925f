/*
 * A Runnable that takes its ordering from a wrapped Comparable and compares against another
 * PrioritizedRunnable's comparable, so a priority queue orders it as it would order the original.
 */
package com.bytedance.bpea.transmit.delegate

class PrioritizedRunnable(private val originComparable: Comparable<Any>, private val runnable: Runnable) :
        Comparable<Any>, Runnable, Unwrappable<Runnable> {
    override fun compareTo(other: Any): Int {
        return if (other is PrioritizedRunnable) {
            originComparable.compareTo(other.originComparable)
        } else {
            originComparable.compareTo(other)
        }
    }

    /**
     * This peels one layer, so PrioritizedRunnable(c, ContextRunnable(r, ctx)).unwrap() returns r.
     */
    override fun unwrap(): Runnable {
        return if (runnable is Unwrappable<*>) {
            val unwrapped = runnable.unwrap()
            if (unwrapped is Runnable) {
                unwrapped
            } else {
                runnable
            }
        } else {
            runnable
        }
    }

    override fun run() {
        runnable.run()
    }
}
