/*
 * Stateless singleton function that casts its argument to FunctionDescriptor and returns
 * DatabaseBinder.describeFunction for it; other argument types throw ClassCastException.
 */
package app.descriptor;

import declarations.FunctionDescriptor;

import kotlin.jvm.functions.Function1;

class ClassifierMapper
implements Function1 {
    public static final ClassifierMapper INSTANCE = new ClassifierMapper();

    public ClassifierMapper() {
    }

    @Override
    public Object invoke(Object functionDescriptor) {
        return DatabaseBinder.describeFunction((FunctionDescriptor) functionDescriptor);
    }
}
