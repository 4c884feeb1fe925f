/*
 * Defers CornerShape.CornerShapes.buildN on a captured CornerShape until invoke and returns its
 * result.
 */
package app.bindings2;

import kotlin.jvm.functions.Function0;

class ModelThunkN implements Function0 {
    public ModelThunkN(CornerShape owner) {
        this.owner = owner;
    }

    public Object invoke() {
        return CornerShape.CornerShapes.buildN(owner);
    }

    private final CornerShape owner;
}
