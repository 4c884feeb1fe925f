/*
 * Holds a Declaration and a boolean so that invoke, when called, passes both to
 * ServiceStore.createForDeclaration and returns its result.
 */
package app.builtins;

import app.declarations.Declaration;

import kotlin.jvm.functions.Function0;

class DeferredFlagCall implements Function0 {
    private final Declaration declaration;
    private final boolean flag;

    public DeferredFlagCall(Declaration declaration, boolean flag) {
        this.declaration = declaration;
        this.flag = flag;
    }

    @Override
    public Object invoke() {
        return ServiceStore.createForDeclaration(this.declaration, this.flag);
    }
}
