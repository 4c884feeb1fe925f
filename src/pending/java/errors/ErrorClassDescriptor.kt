/*
 * Builds an error class descriptor: open, of kind CLASS, with no supertypes and no source, owned
 * by the module that ValidationEngine.moduleDescriptor() returns. Its members come from an error
 * scope, and its single constructor returns an error type built on that same scope.
 */
package errors

import annotations.Annotations
import app.classid.Name
import app.concurrent2.LockKind
import checker.KotlinTypeRefiner
import descriptors.ClassDescriptor
import descriptors.ClassKind
import descriptors.Modality
import descriptors.SourceElement
import descriptors.Visibility
import impl.AbstractClassDescriptor
import impl.ConstructorDescriptorImpl
import scopes.MemberScope
import types.KotlinType
import types.TypeSubstitution
import types.TypeSubstitutor

// 错误类的描述符：带一个主构造器，成员作用域为错误作用域
class ErrorClassDescriptor(name: Name) : AbstractClassDescriptor(ValidationEngine.moduleDescriptor(), name, Modality.OPEN, ClassKind.CLASS, listOf<KotlinType>(),SourceElement.NO_SOURCE, false, LockKind.DEFAULT) {

    init {
        // The constructor is created with no parameters and INTERNAL visibility before initialize
        // runs, because initialize takes it both as the constructor set and as the primary
        // constructor.
        val constructor: ConstructorDescriptorImpl = ConstructorDescriptorImpl.createDescriptor(this, Annotations.EMPTY, true, SourceElement.NO_SOURCE)
        constructor.initialize(listOf(), Visibility.INTERNAL)
        val errorScope: ErrorMemberScope = ValidationEngine.createErrorScope(
            ErrorScope.SCOPE_FOR_ERROR_CLASS, constructor.getName().toString(), "")
        val errorTypeConstructor: ErrorTypeConstructor = ErrorTypeConstructor(ValidationEngine.createTypeConstructor(ErrorTypeKind.ERROR_CLASS),
            errorScope, ErrorTypeKind.ERROR_CLASS)
        constructor.setReturnType(errorTypeConstructor)
        initialize(errorScope, setOf(constructor), constructor)
    }

    override fun substitute(substitutor: TypeSubstitutor): ClassDescriptor {
        return this
    }

    /**
     * Builds a new error scope on every call, and its debug text carries the substitution's
     * toString().
     */
    override fun refine(typeSubstitution: TypeSubstitution, kotlinTypeRefiner: KotlinTypeRefiner): MemberScope {
        return ValidationEngine.createErrorScope(ErrorScope.SCOPE_FOR_ERROR_CLASS, getName().toString(), typeSubstitution.toString())
    }

    override fun toString(): String {
        return getName().asString()
    }
}
