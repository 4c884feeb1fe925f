/*
 * No-argument function deferring ScreenStates.Owner.loadSubtitle for its captured Owner; every
 * invoke calls it afresh and returns the result.
 */
package app.bindings2;

import kotlin.jvm.functions.Function0;

import app.bindings2.ScreenStates.Owner;

class ScreenStateThunkB implements Function0 {
    public ScreenStateThunkB(Owner owner) {
        this.owner = owner;
    }

    public Object invoke() {
        return ScreenStates.Owner.loadSubtitle(owner);
    }

    private final Owner owner;
}
