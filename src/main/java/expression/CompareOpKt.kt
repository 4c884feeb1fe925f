/*
 * Compares a value with a numeric right operand: Long comparison when the right side is
 * IntegerType, Double comparison when it is FloatType, where greater picks > or < and equal also
 * admits equality; any other right type, or a left side that gives null on conversion, yields
 * Result.failure.
 */
package expression

fun compare(greater: Boolean, equal: Boolean, left: Value, right: Value): Result<Boolean> {
    return compareNumbers(greater, equal, left, right)
}

private fun compareNumbers(
    greater: Boolean,
    equal: Boolean,
    left: Value,
    right: Value
): Result<Boolean> {
    if (right is IntegerType) {
        val l = left.toLong()
            ?: return Result.failure(IllegalArgumentException("Invalid param for CompareOp!"))
        // Example: greater=false, equal=true, left converting to 3 and right 3 gives false ||
        // true, so true (3 <= 3).
        return Result.success((if (greater) l > right.value else l < right.value) || (equal && l == right.value))
    }

    if (right is FloatType) {
        val d = left.toDouble()
            ?: return Result.failure(IllegalArgumentException("Invalid param for CompareOp!"))
        return Result.success((if (greater) d > right.value else d < right.value) || (equal && d == right.value))
    }

    return Result.failure(IllegalArgumentException("CompareOp only support number type!"))
}
