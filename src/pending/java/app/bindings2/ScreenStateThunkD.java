/*
 * No-argument function deferring ScreenStates.Owner.loadFooter for its captured Owner; every
 * invoke calls it afresh and returns the result.
 */
package app.bindings2;

import kotlin.jvm.functions.Function0;

import app.bindings2.ScreenStates.Owner;

class ScreenStateThunkD implements Function0 {
    public ScreenStateThunkD(Owner owner) {
        this.owner = owner;
    }

    public Object invoke() {
        return ScreenStates.Owner.loadFooter(owner);
    }

    private final Owner owner;
}
