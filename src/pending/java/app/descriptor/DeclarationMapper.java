/*
 * Stateless singleton function that casts its argument to ClassDescriptor and returns
 * DatabaseBinder.describeClass for it; other types throw ClassCastException.
 */
package app.descriptor;

import declarations.ClassDescriptor;

import kotlin.jvm.functions.Function1;

class DeclarationMapper
implements Function1 {
    public static final DeclarationMapper INSTANCE = new DeclarationMapper();

    public DeclarationMapper() {
    }

    @Override
    public Object invoke(Object descriptor) {
        return DatabaseBinder.describeClass((ClassDescriptor) descriptor);
    }
}
