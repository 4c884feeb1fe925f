/*
 * Captures a NameLookup and a ScreenStates as a no-argument function, so
 * NameLookup.findDefault(owner, context) runs only when invoked and its result is returned
 * unchanged.
 */
package app.bindings2;

import kotlin.jvm.functions.Function0;

import app.bindings2.ScreenStates.NameLookup;

class ContextThunkK implements Function0 {
    public ContextThunkK(NameLookup owner, ScreenStates context) {
        this.owner = owner;
        this.context = context;
    }

    public Object invoke() {
        return ScreenStates.NameLookup.findDefault(owner, context);
    }

    private final ScreenStates context;
    private final NameLookup owner;
}
