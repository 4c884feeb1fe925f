/*
 * Defers CornerShape.buildH for one captured CornerShape until invoke, then returns that call's
 * result.
 */
package app.bindings2;

import kotlin.jvm.functions.Function0;

class ModelThunkH implements Function0 {
    public ModelThunkH(CornerShape owner) {
        this.owner = owner;
    }

    public Object invoke() {
        return CornerShape.buildH(owner);
    }

    private final CornerShape owner;
}
