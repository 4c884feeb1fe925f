/*
 * Zero-argument function that keeps a CoroutineUtils instance and returns
 * CoroutineUtils.receiverOf for it on every invocation.
 */
package app.descriptor;

import kotlin.jvm.functions.Function0;

class ReceiverInvoker
implements Function0 {
    private final CoroutineUtils owner;

    public ReceiverInvoker(CoroutineUtils coroutineUtils) {
        this.owner = coroutineUtils;
    }

    @Override
    public Object invoke() {
        return CoroutineUtils.receiverOf(this.owner);
    }
}
