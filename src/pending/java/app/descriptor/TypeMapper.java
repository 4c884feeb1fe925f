/*
 * Stateless singleton function that casts its argument to PropertyDescriptor and returns
 * DatabaseBinder.describeProperty for it.
 */
package app.descriptor;

import declarations.PropertyDescriptor;

import kotlin.jvm.functions.Function1;

class TypeMapper
implements Function1 {
    public static final TypeMapper INSTANCE = new TypeMapper();

    public TypeMapper() {
    }

    @Override
    public Object invoke(Object it) {
        return DatabaseBinder.describeProperty((PropertyDescriptor) it);
    }
}
