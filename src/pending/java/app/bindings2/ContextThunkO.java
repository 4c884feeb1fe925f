/*
 * Binds a CornerShape.Factory and a CornerShape model into a one-argument function; each invoke
 * casts its argument to Name and returns Factory.createMapper(owner, model, name).
 */
package app.bindings2;

import app.classid.Name;

import kotlin.jvm.functions.Function1;

import app.bindings2.CornerShape.Factory;

class ContextThunkO implements Function1 {
    public ContextThunkO(Factory owner, CornerShape model) {
        this.owner = owner;
        this.model = model;
    }

    public Object invoke(Object name) {
        return CornerShape.Factory.createMapper(owner, model, (Name) name);
    }

    private final CornerShape model;
    private final Factory owner;
}
