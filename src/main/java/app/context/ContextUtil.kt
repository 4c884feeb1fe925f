/*
 * Gives an object's identity hash and a fresh slot context, pooled when paused.
 */
package app.context

fun Any.identityHash(): Int {
    return System.identityHashCode(this)
}

fun obtainContext(): SlotContext {
    return if (FeatureConfig.paused) {
        SlotContext.acquire()
    } else {
        SlotContext()
    }
}
