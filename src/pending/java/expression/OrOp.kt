package expression

object OrOp : BinaryOperator {
    override fun evaluate(
        left: Value,
        right: Value,
    ): Any = compare(false, false, left, right)
}
