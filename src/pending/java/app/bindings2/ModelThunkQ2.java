/*
 * Captures a CornerShape and an x12 AuthHttpClient, returning Factory.createWithHandle(owner,
 * handle) on each invoke; this AuthHttpClient type differs from the one ScreenContract imports.
 */
package app.bindings2;

import kotlin.jvm.functions.Function0;

import x12.AuthHttpClient;

class ModelThunkQ2 implements Function0 {
    public ModelThunkQ2(CornerShape owner, AuthHttpClient handle) {
        this.owner = owner;
        this.handle = handle;
    }

    public Object invoke() {
        return CornerShape.Factory.createWithHandle(owner, handle);
    }

    private final AuthHttpClient handle;
    private final CornerShape owner;
}
