/*
 * Defers ModuleStore.loadModule for the captured ModuleStore until invoke; nothing is cached, so
 * each call runs it again.
 */
package app.bindings2;

import kotlin.jvm.functions.Function0;

class ModelThunkQ implements Function0 {
    public ModelThunkQ(ModuleStore owner) {
        this.owner = owner;
    }

    public Object invoke() {
        return ModuleStore.loadModule(owner);
    }

    private final ModuleStore owner;
}
