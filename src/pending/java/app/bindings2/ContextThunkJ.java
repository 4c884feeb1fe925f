/*
 * Adapts a NameLookup into a one-argument function: each invoke casts its argument to Name and
 * returns NameLookup.findPrefix(owner, name).
 */
package app.bindings2;

import app.classid.Name;

import kotlin.jvm.functions.Function1;

import app.bindings2.ScreenStates.NameLookup;

class ContextThunkJ implements Function1 {
    public ContextThunkJ(NameLookup owner) {
        this.owner = owner;
    }

    public Object invoke(Object name) {
        return ScreenStates.NameLookup.findPrefix(owner, (Name) name);
    }

    private final NameLookup owner;
}
