/*
 * Captures an Owner and a ScreenStates context so ScreenStates.Owner.loadHeader(owner, context)
 * runs only when invoke is called, returning its result on every call.
 */
package app.bindings2;

import kotlin.jvm.functions.Function0;

import app.bindings2.ScreenStates.Owner;

class ScreenStateThunkF implements Function0 {
    public ScreenStateThunkF(Owner owner, ScreenStates context) {
        this.owner = owner;
        this.context = context;
    }

    public Object invoke() {
        return ScreenStates.Owner.loadHeader(owner, context);
    }

    private final ScreenStates context;
    private final Owner owner;
}
