/*
 * Wraps a TypeProjection as a no-argument function; each invoke() recomputes its type through
 * CapturedTypeUtils instead of caching the result.
 */
package app.provider4;

import kotlin.jvm.functions.Function0;

import types.TypeProjection;

class ProviderFunction implements Function0 {

    private final TypeProjection source;

    public ProviderFunction(TypeProjection typeProjection) {
        this.source = typeProjection;
    }

    @Override
    public Object invoke() {
        return CapturedTypeUtils.getProjectionType(source);
    }
}
