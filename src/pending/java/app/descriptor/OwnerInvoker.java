/*
 * Zero-argument function that returns ChainType.resolve for its stored owner on every invocation.
 */
package app.descriptor;

import kotlin.jvm.functions.Function0;

class OwnerInvoker
implements Function0 {
    private final ChainType owner;

    public OwnerInvoker(ChainType owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return ChainType.resolve(this.owner);
    }
}
