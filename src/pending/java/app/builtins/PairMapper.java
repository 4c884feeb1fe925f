/*
 * A one-argument function that casts its input to a kotlin Pair and maps it with
 * NativeStorageVisitor.mapPair, using the captured visitor.
 */
package app.builtins;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

class PairMapper implements Function1 {
    private final NativeStorageVisitor visitor;

    public PairMapper(NativeStorageVisitor nativeStorageVisitor) {
        this.visitor = nativeStorageVisitor;
    }

    @Override
    public Object invoke(Object obj) {
        return NativeStorageVisitor.mapPair(this.visitor, (Pair) obj);
    }
}
