/*
 * Adapts a NameLookup into a one-argument Kotlin function: each invoke casts its argument to Name
 * and returns NameLookup.findByName(owner, name).
 */
package app.bindings2;

import app.classid.Name;

import kotlin.jvm.functions.Function1;

import app.bindings2.ScreenStates.NameLookup;

class ContextThunkH implements Function1 {
    public ContextThunkH(NameLookup owner) {
        this.owner = owner;
    }

    public Object invoke(Object name) {
        return ScreenStates.NameLookup.findByName(owner, (Name) name);
    }

    private final NameLookup owner;
}
