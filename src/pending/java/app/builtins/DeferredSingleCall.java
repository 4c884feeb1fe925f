/*
 * Delays ServiceStore.createDefault for one captured store until invoke, and returns whatever that
 * call produces.
 */
package app.builtins;

import kotlin.jvm.functions.Function0;

class DeferredSingleCall implements Function0 {
    private final ServiceStore store;

    public DeferredSingleCall(ServiceStore serviceStore) {
        this.store = serviceStore;
    }

    @Override
    public Object invoke() {
        return ServiceStore.createDefault(this.store);
    }
}
