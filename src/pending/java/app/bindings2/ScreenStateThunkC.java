/*
 * No-argument function deferring ScreenStates.Owner.loadContent for its captured Owner; every
 * invoke calls it afresh and returns the result.
 */
package app.bindings2;

import kotlin.jvm.functions.Function0;

import app.bindings2.ScreenStates.Owner;

class ScreenStateThunkC implements Function0 {
    public ScreenStateThunkC(Owner owner) {
        this.owner = owner;
    }

    public Object invoke() {
        return ScreenStates.Owner.loadContent(owner);
    }

    private final Owner owner;
}
