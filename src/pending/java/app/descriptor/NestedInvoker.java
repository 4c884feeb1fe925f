/*
 * Zero-argument function that passes its stored delegate to NestedText.resolve on every invocation
 * and returns the result.
 */
package app.descriptor;

import kotlin.jvm.functions.Function0;

class NestedInvoker
implements Function0 {
    private final Function0 delegate;

    public NestedInvoker(Function0 delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke() {
        return NestedText.resolve(this.delegate);
    }
}
