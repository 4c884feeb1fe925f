/*
 * Defines a function descriptor for the error case that never changes after construction: the init
 * block fixes its special name, error return type, OPEN modality and PUBLIC visibility, and every
 * copy or substitution path returns the same instance. Both routes to a copy, the direct copy
 * methods and the builder from newCopyBuilder, ignore their arguments, so owner, name, kind,
 * parameters and annotations never differ between the original and a copy. Overrides and user data
 * are not stored either, so callers that read them get nothing back.
 */
package errors

import annotations.Annotations
import app.classid.Name
import descriptors.CallableMemberDescriptor
import descriptors.CallableMemberDescriptor.Kind
import descriptors.ClassDescriptor
import descriptors.DeclarationDescriptor
import descriptors.DescriptorMeta
import descriptors.DescriptorVisibility
import descriptors.ExtensionReceiver
import descriptors.FunctionDescriptor
import descriptors.FunctionDescriptor.CopyBuilder
import descriptors.Modality
import descriptors.SimpleFunctionDescriptor
import descriptors.SourceElement
import descriptors.Visibility
import impl.AbstractCallableDescriptor
import impl.FunctionDescriptorImpl
import types.KotlinType
import types.TypeSubstitution

/**
 * 错误函数的描述符，复制与替换操作都返回自身
 */
class ErrorFunctionDescriptor(containingDeclaration: ClassDescriptor) : AbstractCallableDescriptor(
    containingDeclaration, null, Annotations.EMPTY, app.classid.Name.special(
        ErrorFunctionKind.ERROR_FUNCTION.debugText), Kind.DECLARATION, SourceElement.NO_SOURCE) {

    /**
     * Both receivers are passed as null and all three lists as empty; the return type comes from
     * ValidationEngine with kind RETURN_TYPE_FOR_FUNCTION.
     */
    init {
        initialize(null, null,
            listOf(), listOf(),
            listOf(), ValidationEngine.createErrorType(ErrorTypeKind.RETURN_TYPE_FOR_FUNCTION), Modality.OPEN, Visibility.PUBLIC)
    }

    /**
     * Returns this whatever the new owner, kind or name, so a substituted copy is the identical
     * object, and a check such as copy === original is true.
     */
    override fun createSubstitutedCopy(
        newOwner: DeclarationDescriptor,
        original: FunctionDescriptor?,
        kind: Kind,
        name: app.classid.Name?,
        annotations: Annotations,
        source: SourceElement
    ): FunctionDescriptorImpl {
        return this
    }

    /**
     * Left empty: the incoming collection is dropped, so nothing is ever recorded as overridden.
     */
    override fun setOverriddenDescriptors(overriddenDescriptors: MutableCollection<out CallableMemberDescriptor>) {
    }

    /**
     * Answers null for every key, because no user data is ever kept.
     */
    override fun <V> getUserData(key: DescriptorMeta.UserDataKey<V>): V? {
        return null
    }

    /**
     * Never suspend, whatever the context.
     */
    override fun isSuspend(): Boolean {
        return false
    }

    /**
     * Same rule as createSubstitutedCopy: the modality, visibility, kind and owner passed in are
     * ignored and the receiver itself is returned.
     */
    override fun copy(
        newOwner: DeclarationDescriptor,
        modality: Modality,
        visibility: DescriptorVisibility,
        kind: Kind,
        copyOverrides: Boolean
    ): SimpleFunctionDescriptor {
        return this
    }

    /**
     * Each setter discards its argument and returns the builder, so chains such as
     * setName(x).setModality(y).build() still compile and run, and they end with the unchanged
     * descriptor.
     */
    override fun newCopyBuilder(): CopyBuilder<SimpleFunctionDescriptor> {
        return object : CopyBuilder<SimpleFunctionDescriptor> {
            override fun setKind(kind: Kind): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            override fun setAdditionalAnnotations(additionalAnnotations: Annotations): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            override fun setSubstitution(substitution: TypeSubstitution): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            override fun setPreserveSourceElement(): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            override fun setSignatureChange(): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            override fun setDispatchReceiverParameter(parameter: ExtensionReceiver?): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            override fun setCopyOverrides(copyOverrides: Boolean): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            override fun setValueParameters(parameters: MutableList<*>): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            override fun setVisibility(visibility: DescriptorVisibility): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            override fun setDropOriginalInContainingParts(): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            override fun setTypeParameters(parameters: MutableList<*>): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            override fun setReturnType(type: KotlinType): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            override fun setHiddenToOvercomeSignatureClash(): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            override fun setExtensionReceiverParameter(parameter: ExtensionReceiver?): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            override fun setName(name: app.classid.Name): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            override fun setOriginal(original: CallableMemberDescriptor?): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            override fun <V : Any?> setUserData(userDataKey: DescriptorMeta.UserDataKey<V>, value: V): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            override fun setOwner(owner: DeclarationDescriptor): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            override fun setModality(modality: Modality): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            override fun setHiddenForResolutionEverywhereBesideSupercalls(): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            /**
             * The qualified this@ErrorFunctionDescriptor is needed because a bare this here would
             * be the anonymous builder, which is not a SimpleFunctionDescriptor.
             */
            override fun build(): SimpleFunctionDescriptor {
                return this@ErrorFunctionDescriptor
            }
        }
    }
}
