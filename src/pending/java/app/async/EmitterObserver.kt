package app.async

import jz1.k_2

/**
 * Observer for ReactiveX adaptors.
 *
 * @param continuation The emitter that receives each value as a success.
 */
class EmitterObserver(val continuation: k_2<Any?>) : Function1<Any, Unit> {
    /**
     * Resume the continuation with the given value.
     *
     * @param value The value to resume with.
     */
    fun resume(value: Any) {
        // Every value is passed on as a success, because this observer has no error path of its
        // own.
        continuation.onSuccess(value)
    }

    /*
     * An override function for Function1.
     *
     * @param p0 The argument passed to the function.
     */
    override fun invoke(p0: Any) {
        resume(p0)
    }
}
