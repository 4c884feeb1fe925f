/*
 * Captures a ScopeOwner and a ClassDescriptor and, on invoke, returns
 * NativeStorageVisitor.computeForClass for them. The work happens only when the function is
 * called, not when it is constructed.
 */
package app.builtins;

import app.declarations.ClassDescriptor;
import lazy.scope.ScopeOwner;

import kotlin.jvm.functions.Function0;

class DeferredTypedCall implements Function0 {
    private final ScopeOwner scopeOwner;
    private final ClassDescriptor classDescriptor;

    public DeferredTypedCall(ScopeOwner scopeOwner, ClassDescriptor classDescriptor) {
        this.scopeOwner = scopeOwner;
        this.classDescriptor = classDescriptor;
    }

    @Override
    public Object invoke() {
        return NativeStorageVisitor.computeForClass(this.scopeOwner, this.classDescriptor);
    }
}
