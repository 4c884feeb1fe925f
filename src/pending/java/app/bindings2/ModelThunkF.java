/*
 * Defers CornerShape.buildF for one captured CornerShape until invoke, then returns that call's
 * result.
 */
package app.bindings2;

import kotlin.jvm.functions.Function0;

class ModelThunkF implements Function0 {
    public ModelThunkF(CornerShape owner) {
        this.owner = owner;
    }

    public Object invoke() {
        return CornerShape.buildF(owner);
    }

    private final CornerShape owner;
}
