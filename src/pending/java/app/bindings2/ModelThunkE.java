/*
 * Defers CornerShape.buildE for one captured CornerShape until invoke, then returns that call's
 * result.
 */
package app.bindings2;

import kotlin.jvm.functions.Function0;

class ModelThunkE implements Function0 {
    public ModelThunkE(CornerShape owner) {
        this.owner = owner;
    }

    public Object invoke() {
        return CornerShape.buildE(owner);
    }

    private final CornerShape owner;
}
