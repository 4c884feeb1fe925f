/*
 * Type constructor behind a captured type: it wraps one non-invariant projection, is not
 * denotable, has no descriptor or parameters, and takes its builtins and supertypes from that
 * projection. It also holds a settable SupertypeRef.
 */
package app.provider4

import app.builtins.KotlinBuiltIns
import app.descriptors.TypeParameterDescriptor
import app.typechecker.KotlinTypeRefiner
import app.typechecker.SupertypeRef
import app.types.KotlinType
import app.types.TypeProjection
import app.types.Variance

class CapturedTypeConstructorImpl(private val projection: TypeProjection) : CapturedTypeConstructor {
    private var supertypeRef: SupertypeRef? = null

    init {
        // The non-invariant check runs only when JVM assertions are enabled.
        assert(provide().getProjectionKind() !== Variance.INVARIANT)
    }

    override fun provide(): TypeProjection {
        return projection
    }

    override fun isDenotable(): Boolean {
        return false
    }

    override fun getDeclarationDescriptor(): Nothing? {
        return null
    }

    override fun getParameters(): List<TypeParameterDescriptor> {
        return emptyList()
    }

    /**
     * An out projection's type is the single supertype, so out Number gives [Number]; any other
     * kind, such as in Number, gives [Any?].
     */
    override fun getSupertypes(): Collection<KotlinType> {
        val type: KotlinType =
            if (provide().getProjectionKind() == Variance.OUT_VARIANCE) provide().type else getBuiltIns().nullableAnyType
        return listOf(type)
    }

    fun getSupertypeRef(): SupertypeRef? {
        return supertypeRef
    }

    fun setSupertypeRef(b: SupertypeRef?) {
        supertypeRef = b
    }

    /**
     * The refined copy starts with no SupertypeRef.
     */
    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): CapturedTypeConstructorImpl {
        return CapturedTypeConstructorImpl(provide().refine(kotlinTypeRefiner))
    }

    override fun getBuiltIns(): KotlinBuiltIns {
        return provide().type.constructor.builtIns
    }

    override fun toString(): String {
        return "CapturedTypeConstructor(${provide()})"
    }
}
