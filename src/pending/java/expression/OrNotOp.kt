package expression

object OrNotOp : BinaryOperator {
    override fun evaluate(
        left: Value,
        right: Value,
    ): Any = compare(false, true, left, right)
}
