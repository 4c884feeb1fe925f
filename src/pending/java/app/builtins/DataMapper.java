/*
 * A shared one-argument function that casts its argument to Declaration and returns
 * AccountDeleteState.mapDeclaration for it.
 */
package app.builtins;

import app.declarations.Declaration;

import kotlin.jvm.functions.Function1;

class DataMapper implements Function1 {
    public static final DataMapper instance = new DataMapper();

    public DataMapper() {
    }

    @Override
    public Object invoke(Object obj) {
        return AccountDeleteState.mapDeclaration((Declaration) obj);
    }
}
