/*
 * Defines a scope whose subclasses supply two name-based method lookups: one over the class itself
 * and one over its supertypes. Each nested class wraps a scope and forwards to one of these
 * lookups, so either lookup can be passed where a (Name) -> Collection function is expected.
 */
package lazy.scope

import descriptors.FunctionDescriptor
import app.classid.Name

abstract class LazyMemberScope {
    protected abstract fun searchMethodsByNameWithoutBuiltinMagic(name: Name): Collection<FunctionDescriptor>

    protected abstract fun searchMethodsInSupertypesWithoutBuiltinMagic(name: Name): Collection<FunctionDescriptor>

    class SupertypeMethodsFunction(private val receiver: LazyMemberScope) : (Name) -> Collection<FunctionDescriptor> {
        override fun invoke(p1: Name): Collection<FunctionDescriptor> {
            return receiver.searchMethodsInSupertypesWithoutBuiltinMagic(p1)
        }
    }

    class MethodsByNameFunction(private val receiver: LazyMemberScope) : (Name) -> Collection<FunctionDescriptor> {
        override fun invoke(p1: Name): Collection<FunctionDescriptor> {
            return receiver.searchMethodsByNameWithoutBuiltinMagic(p1)
        }
    }
}
