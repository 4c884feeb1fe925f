/*
 * Declares lookups of a class descriptor's constructors, nested classes, functions by name and
 * function names, plus an implementation that reports nothing.
 */
package resolve

import app.classid.Name
import descriptors.ClassDescriptor
import descriptors.FunctionDescriptor
import descriptors.NestedClassDescriptor
import types.ConstructorDescriptor

interface ClassMemberProvider {

    fun getConstructors(clazz: ClassDescriptor): Collection<ConstructorDescriptor>

    fun getNestedClasses(clazz: ClassDescriptor): Collection<NestedClassDescriptor>

    /**
     * Functions are fetched one name at a time, so listing all of them means taking each name from
     * getFunctionNames and querying it here.
     */
    fun getFunctions(name: Name, clazz: ClassDescriptor): Collection<FunctionDescriptor>

    fun getFunctionNames(clazz: ClassDescriptor): Collection<Name>

    /**
     * Stateless singleton that returns an empty list from every lookup, whatever class or name is
     * passed.
     */
    object EmptyMemberProvider : ClassMemberProvider {
        override fun getConstructors(clazz: ClassDescriptor) = emptyList<ConstructorDescriptor>()
        override fun getNestedClasses(clazz: ClassDescriptor) = emptyList<NestedClassDescriptor>()
        override fun getFunctions(name: Name, clazz: ClassDescriptor) = emptyList<FunctionDescriptor>()
        override fun getFunctionNames(clazz: ClassDescriptor) = emptyList<Name>()
    }
}
