/*
 * A SimpleType standing for a captured type projection: it has no type arguments, a scope of kind
 * CAPTURED_TYPE_SCOPE, and prints as Captured(projection). refine, withNullability and
 * replaceAttributes build new instances that reuse the same constructor object, so copies share
 * one CapturedTypeConstructor.
 */
package app.provider4

import app.scopefactory.MemberScopeKind
import app.scopefactory.MemberScopes
import app.scopes.MemberScope
import app.typechecker.KotlinTypeRefiner
import app.typemodel.CapturedTypeMarker
import app.types.Attributes
import app.types.SimpleType
import app.types.TypeProjection

class CapturedType(
    private val typeProjection: TypeProjection,

    private val constructor: CapturedTypeConstructor = CapturedTypeConstructorImpl(
        typeProjection
    ),

    private val isMarkedNullable: Boolean = false,

    private val attributes: Attributes = Attributes.empty()
) : SimpleType(), CapturedTypeMarker {
    override fun getConstructor(): CapturedTypeConstructor {
        return constructor
    }

    override fun getArguments(): List<TypeProjection> {
        return emptyList()
    }

    override fun isMarkedNullable(): Boolean {
        return isMarkedNullable
    }

    override fun getAttributes(): Attributes {
        return attributes
    }

    override fun getMemberScope(): MemberScope {
        return MemberScopes.createCapturedScope(MemberScopeKind.CAPTURED_TYPE_SCOPE, true)
    }

    /**
     * Only the projection is refined; the constructor is reused as is rather than refined.
     */
    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): CapturedType {
        return CapturedType(
            typeProjection.refine(kotlinTypeRefiner),
            getConstructor(),
            isMarkedNullable(),
            getAttributes()
        )
    }

    override fun withNullability(nullable: Boolean): CapturedType {
        // Unchanged nullability returns this, avoiding a new instance.
        if (nullable == isMarkedNullable()) return this
        return CapturedType(typeProjection, getConstructor(), nullable, getAttributes())
    }

    override fun replaceAttributes(attributes: Attributes): SimpleType {
        return CapturedType(typeProjection, getConstructor(), isMarkedNullable(), attributes)
    }

    /**
     * Appends ? after the projection's own text when marked nullable.
     */
    override fun toString(): String {
        return "Captured($typeProjection)" + (if (isMarkedNullable()) "?" else "")
    }
}
