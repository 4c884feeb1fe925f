/*
 * Zero-argument function that keeps a CoroutineUtils instance and returns
 * CoroutineUtils.qualifierOf for it on every invocation.
 */
package app.descriptor;

import kotlin.jvm.functions.Function0;

class QualifierInvoker
implements Function0 {
    private final CoroutineUtils owner;

    public QualifierInvoker(CoroutineUtils coroutineUtils) {
        this.owner = coroutineUtils;
    }

    @Override
    public Object invoke() {
        return CoroutineUtils.qualifierOf(this.owner);
    }
}
