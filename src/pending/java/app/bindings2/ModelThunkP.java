/*
 * No-argument function that calls CornerShape.Factory.createDefault on its captured Factory each
 * time it is invoked.
 */
package app.bindings2;

import kotlin.jvm.functions.Function0;

import app.bindings2.CornerShape.Factory;

class ModelThunkP implements Function0 {
    public ModelThunkP(Factory owner) {
        this.owner = owner;
    }

    public Object invoke() {
        return CornerShape.Factory.createDefault(owner);
    }

    private final Factory owner;
}
