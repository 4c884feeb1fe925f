/*
 * No-argument function deferring ScreenStates.Owner.loadTitle for its captured Owner; every invoke
 * calls it afresh and returns the result.
 */
package app.bindings2;

import kotlin.jvm.functions.Function0;

import app.bindings2.ScreenStates.Owner;

class ScreenStateThunkA implements Function0 {
    public ScreenStateThunkA(Owner owner) {
        this.owner = owner;
    }

    public Object invoke() {
        return ScreenStates.Owner.loadTitle(owner);
    }

    private final Owner owner;
}
