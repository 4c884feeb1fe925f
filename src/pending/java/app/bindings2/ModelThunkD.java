/*
 * Defers CornerShape.buildD for one captured CornerShape until invoke, then returns that call's
 * result.
 */
package app.bindings2;

import kotlin.jvm.functions.Function0;

class ModelThunkD implements Function0 {
    public ModelThunkD(CornerShape owner) {
        this.owner = owner;
    }

    public Object invoke() {
        return CornerShape.buildD(owner);
    }

    private final CornerShape owner;
}
