/*
 * No-argument function deferring ScreenStates.Owner.loadIcon for its captured Owner; every invoke
 * calls it afresh and returns the result.
 */
package app.bindings2;

import kotlin.jvm.functions.Function0;

import app.bindings2.ScreenStates.Owner;

class ScreenStateThunkY implements Function0 {
    public ScreenStateThunkY(Owner owner) {
        this.owner = owner;
    }

    public Object invoke() {
        return ScreenStates.Owner.loadIcon(owner);
    }

    private final Owner owner;
}
