/*
 * Pairs each value type constant with a name string, exposed through the public typeName field and
 * through getTypeName. allValues returns a new array of all eight constants in declaration order.
 */
package app.sdk.core;

import org.jetbrains.annotations.NotNull;

public enum ValueType {
    IntType("Int"),
    LongType("Long"),
    BooleanType("Boolean"),
    StringType("String"),
    FloatType("Float"),
    DoubleType("Double"),
    ArrayType("Array"),
    ObjectType("Object");
    
    @NotNull
    public final String typeName;

    ValueType(String typeName) {
        this.typeName = typeName;
    }

    @NotNull
    public final String getTypeName() {
        return this.typeName;
    }

    public static final ValueType[] allValues() {
        return new ValueType[]{IntType, LongType, BooleanType, StringType, FloatType, DoubleType, ArrayType, ObjectType};
    }
}
