/*
 * Wraps a CornerShape.DismissReasonUnspecified as a no-argument function; each invoke calls
 * DismissReasonUnspecified.buildL with it and returns the result unchanged.
 */
package app.bindings2;

import kotlin.jvm.functions.Function0;

import app.bindings2.CornerShape.DismissReasonUnspecified;

class ModelThunkL implements Function0 {
    public ModelThunkL(DismissReasonUnspecified owner) {
        this.owner = owner;
    }

    public Object invoke() {
        return CornerShape.DismissReasonUnspecified.buildL(owner);
    }

    private final DismissReasonUnspecified owner;
}
