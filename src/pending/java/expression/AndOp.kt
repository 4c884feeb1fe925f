package expression

object AndOp : BinaryOperator {
    override fun evaluate(
        left: Value,
        right: Value,
    ): Any = compare(true, true, left, right)
}
