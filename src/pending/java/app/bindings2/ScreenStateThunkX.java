/*
 * No-argument function deferring ScreenStates.Owner.loadBadge for its captured Owner; every invoke
 * calls it afresh and returns the result.
 */
package app.bindings2;

import kotlin.jvm.functions.Function0;

import app.bindings2.ScreenStates.Owner;

class ScreenStateThunkX implements Function0 {
    public ScreenStateThunkX(Owner owner) {
        this.owner = owner;
    }

    public Object invoke() {
        return ScreenStates.Owner.loadBadge(owner);
    }

    private final Owner owner;
}
