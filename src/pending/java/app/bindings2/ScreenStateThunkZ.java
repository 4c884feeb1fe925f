/*
 * No-argument function deferring ScreenStates.Owner.loadLabel for its captured Owner; every invoke
 * calls it afresh and returns the result.
 */
package app.bindings2;

import kotlin.jvm.functions.Function0;

import app.bindings2.ScreenStates.Owner;

class ScreenStateThunkZ implements Function0 {
    public ScreenStateThunkZ(Owner owner) {
        this.owner = owner;
    }

    public Object invoke() {
        return ScreenStates.Owner.loadLabel(owner);
    }

    private final Owner owner;
}
