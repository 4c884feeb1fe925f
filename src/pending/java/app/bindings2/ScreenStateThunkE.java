/*
 * No-argument function deferring ScreenStates.Owner.loadActions for its captured Owner; every
 * invoke calls it afresh and returns the result.
 */
package app.bindings2;

import kotlin.jvm.functions.Function0;

import app.bindings2.ScreenStates.Owner;

class ScreenStateThunkE implements Function0 {
    public ScreenStateThunkE(Owner owner) {
        this.owner = owner;
    }

    public Object invoke() {
        return ScreenStates.Owner.loadActions(owner);
    }

    private final Owner owner;
}
