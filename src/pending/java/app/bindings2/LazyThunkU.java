/*
 * No-argument function that hands the captured Function0 to ScreenStates.unwrapLazy and returns
 * its result.
 */
package app.bindings2;

import kotlin.jvm.functions.Function0;

class LazyThunkU implements Function0 {
    public LazyThunkU(Function0 lazy) {
        this.lazy = lazy;
    }

    public Object invoke() {
        return ScreenStates.unwrapLazy(lazy);
    }

    private final Function0 lazy;
}
