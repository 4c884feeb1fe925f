/*
 * Defers ScreenStates.resolveOwner on the captured ScreenStates until invoke, returning whatever
 * that call returns.
 */
package app.bindings2;

import kotlin.jvm.functions.Function0;

class LazyThunkV implements Function0 {
    public LazyThunkV(ScreenStates owner) {
        this.owner = owner;
    }

    public Object invoke() {
        return ScreenStates.resolveOwner(owner);
    }

    private final ScreenStates owner;
}
