/*
 * Captures an Owner and a ScreenStates context so ScreenStates.Owner.loadBody(owner, context) runs
 * only when invoke is called, returning its result on every call.
 */
package app.bindings2;

import kotlin.jvm.functions.Function0;

import app.bindings2.ScreenStates.Owner;

class ScreenStateThunkG implements Function0 {
    public ScreenStateThunkG(Owner owner, ScreenStates context) {
        this.owner = owner;
        this.context = context;
    }

    public Object invoke() {
        return ScreenStates.Owner.loadBody(owner, context);
    }

    private final ScreenStates context;
    private final Owner owner;
}
