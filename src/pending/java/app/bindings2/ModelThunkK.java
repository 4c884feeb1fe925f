/*
 * Wraps a CornerShape.DismissReasonUnspecified as a no-argument function; each invoke calls
 * DismissReasonUnspecified.buildK with it and returns the result unchanged.
 */
package app.bindings2;

import kotlin.jvm.functions.Function0;

import app.bindings2.CornerShape.DismissReasonUnspecified;

class ModelThunkK implements Function0 {
    public ModelThunkK(DismissReasonUnspecified owner) {
        this.owner = owner;
    }

    public Object invoke() {
        return CornerShape.DismissReasonUnspecified.buildK(owner);
    }

    private final DismissReasonUnspecified owner;
}
