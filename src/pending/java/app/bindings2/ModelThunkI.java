/*
 * Defers CornerShape.buildI for one captured CornerShape until invoke, then returns that call's
 * result.
 */
package app.bindings2;

import kotlin.jvm.functions.Function0;

class ModelThunkI implements Function0 {
    public ModelThunkI(CornerShape owner) {
        this.owner = owner;
    }

    public Object invoke() {
        return CornerShape.buildI(owner);
    }

    private final CornerShape owner;
}
