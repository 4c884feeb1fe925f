/*
 * Defers CornerShape.buildG for one captured CornerShape until invoke, then returns that call's
 * result.
 */
package app.bindings2;

import kotlin.jvm.functions.Function0;

class ModelThunkG implements Function0 {
    public ModelThunkG(CornerShape owner) {
        this.owner = owner;
    }

    public Object invoke() {
        return CornerShape.buildG(owner);
    }

    private final CornerShape owner;
}
