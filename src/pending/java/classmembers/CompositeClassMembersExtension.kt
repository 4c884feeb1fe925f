/*
 * Presents a list of ClassMembersExtension instances as a single extension, calling each one in
 * list order. Name queries concatenate every inner result through flatMap and keep any duplicates.
 * The add methods let every extension append to the same collection owned by the caller.
 * transformProperty passes the property through each extension in turn, so each one sees the
 * previous one's output. With an empty list, the name queries return nothing, the add methods add
 * nothing and the property comes back unchanged.
 */
package classmembers

import app.classid.Name
import app.descriptors.ClassDescriptor
import app.descriptors.ConstructorDescriptor
import app.descriptors.FunctionDescriptor
import lazy.context.ResolveContext
import verify.VerifyType

class CompositeClassMembersExtension(private val inner: List<ClassMembersExtension>) : ClassMembersExtension {

    override fun getFunctionNames(thisDescriptor: ClassDescriptor, c: ResolveContext) = inner.flatMap {
        it.getFunctionNames(thisDescriptor, c)
    }

    override fun addNestedClasses(
        thisDescriptor: ClassDescriptor,
        result: MutableList<ConstructorDescriptor>,
        c: ResolveContext
    ) = inner.forEach {
        it.addNestedClasses(thisDescriptor, result, c)
    }

    override fun transformProperty(thisDescriptor: ClassDescriptor, propertyDescriptor: VerifyType, c: ResolveContext) =
        inner.fold(propertyDescriptor) { property, transformer -> transformer.transformProperty(thisDescriptor, property, c) }

    override fun getPropertyNames(thisDescriptor: ClassDescriptor, c: ResolveContext) = inner.flatMap {
        it.getPropertyNames(thisDescriptor, c)
    }

    override fun addFunctions(
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: MutableCollection<FunctionDescriptor>,
        c: ResolveContext
    ) = inner.forEach {
        it.addFunctions(thisDescriptor, name, result, c)
    }

    override fun addProperties(
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: MutableCollection<FunctionDescriptor>,
        c: ResolveContext
    ) = inner.forEach {
        it.addProperties(thisDescriptor, name, result, c)
    }

    override fun addClasses(
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: MutableList<ClassDescriptor>,
        c: ResolveContext
    ) = inner.forEach {
        it.addClasses(thisDescriptor, name, result, c)
    }

    override fun getClassifierNames(thisDescriptor: ClassDescriptor, c: ResolveContext) = inner.flatMap {
        it.getClassifierNames(thisDescriptor, c)
    }

}
