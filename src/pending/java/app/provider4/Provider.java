/*
 * Declares a type constructor that also supplies a non-null TypeProjection on demand through
 * provide().
 */
package app.provider4;

import org.jetbrains.annotations.NotNull;

import types.TypeConstructor;
import types.TypeProjection;

public interface Provider extends TypeConstructor, typemodel.TypeConstructorMarker {
    @NotNull
    TypeProjection provide();
}
